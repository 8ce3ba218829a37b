package com.sankuai.erp.component.imageloader;

/**
 * Entry of the image loader: {@code MTImageLoader.with(page).load(url).placeholder(id).build().into(imageView)}.
 */
public final class MTImageLoader {
    /** How an image fills its view. */
    public enum ScaleType {
        CenterCrop, CenterInside, FitCenter
    }

    private final ImageRequestBuilder request;

    private MTImageLoader(Object source) {
        request = ImageRequestBuilder.create(source);
    }

    /**
     * A request for a page: an activity, a fragment, a view or a context, whose lifecycle the load
     * follows.
     */
    public static MTImageLoader with(Object source) {
        // Each call makes a new loader and so a new request; chains never share state.
        return new MTImageLoader(source);
    }

    public MTImageLoader transform(MTTransformationCreator... transformations) {
        request.setTransformations(transformations);
        return this;
    }

    public MTImageLoader load(String url) {
        request.setUrl(url);
        return this;
    }

    public MTImageLoader placeholder(int resId) {
        request.setPlaceholderResId(resId);
        return this;
    }

    public ImageRequestBuilder build() {
        // Hands out the builder the chain filled, not a copy, so later setter calls on the loader
        // still change it.
        return request;
    }
}
