package com.sankuai.erp.component.imageloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片加载入口: collects what to load, from where and how, and builds the request, e.g.
 * {@code MTImageLoader.with(context).load(url).placeholder(res).build().into(imageView)}.
 */
public final class MTImageLoader {
    private final Object source;
    private final List<MTTransformationCreator> transformations = new ArrayList<>();
    private String url;
    private int placeholderResId;

    private MTImageLoader(Object source) {
        this.source = source;
    }

    /**
     * Starts a request whose lifecycle follows the source: an activity, a fragment, a view or a
     * context.
     */
    public static MTImageLoader with(Object source) {
        return new MTImageLoader(source);
    }

    /**
     * Adds transformations, applied in the order given.
     */
    public MTImageLoader transform(MTTransformationCreator... creators) {
        transformations.addAll(Arrays.asList(creators));
        return this;
    }

    public MTImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public MTImageLoader placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ImageRequestBuilder build() {
        ImageRequestBuilder builder = ImageRequestBuilder.create(source).setUrl(url).setPlaceholderResId(placeholderResId);
        if (!transformations.isEmpty()) {
            builder.setTransformations(transformations.toArray(new MTTransformationCreator[0]));
        }
        return builder;
    }

    /**
     * 图片缩放方式
     */
    public enum ScaleType {
        CenterCrop, CenterInside, FitCenter
    }
}
