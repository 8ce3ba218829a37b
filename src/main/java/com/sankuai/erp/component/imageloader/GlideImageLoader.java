/*
 * Turns one ImageRequestBuilder's settings into a Glide load and starts it on an ImageView.
 * display calls buildRequest, which gets a drawable builder from getRequestBuilder. That method
 * picks the model from the URL prefix and obtains a GlideRequestManager from the options' source
 * through getRequestManager. buildRequest then layers scale type, placeholder and error images,
 * transformations, listener, cache flags, thumbnail and size onto the same builder before
 * into(target) starts the load. The options object is the only instance state and is read again on
 * every display call, so each call builds a new request, and results reach the caller's
 * LoadCallback through the inner RequestListenerAdapter.
 */
package com.sankuai.erp.component.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideImageLoader implements ImageDisplayer {

    /**
     * Every method below first asks PatchProxy whether this static redirect takes the call; when
     * it does, PatchProxy.accessDispatch runs instead and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request settings read by buildRequest and getRequestManager; assigned only in the
     * constructor's normal branch.
     */
    private ImageRequestBuilder options;

    public GlideImageLoader(ImageRequestBuilder options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, "f443d6f29e07af714556bbe793b24cf6", 6917529027641081856L, new Class[]{ImageRequestBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, "f443d6f29e07af714556bbe793b24cf6", new Class[]{ImageRequestBuilder.class}, Void.TYPE);
        } else {
            this.options = options;
        }
    }

    @Override
    public void display(ImageView target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "8be9dbbc2e9311f71277b988b94084d2", 4611686018427387904L, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "8be9dbbc2e9311f71277b988b94084d2", new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        // Any Throwable from building or starting the request is printed and swallowed, including
        // the IllegalArgumentException for a null or unsupported source, so display always returns
        // normally and the caller gets no error from it.
        try {
            buildRequest().into(target);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Chooses the ImageLoader.with overload from the runtime type of the options' source, so the
     * request is tied to that activity, fragment, view or context.
     */
    private GlideRequestManager getRequestManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aad167107484d5daedd50f0c95fa76c", 4611686018427387904L, new Class[0], GlideRequestManager.class)) {
            return (GlideRequestManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7aad167107484d5daedd50f0c95fa76c", new Class[0], GlideRequestManager.class);
        }
        Object source = options.getSource();
        // The order of checks matters: FragmentActivity is tested before Activity, and both before
        // Context, because each is also an instance of the later types and would otherwise get the
        // more general overload. A null source matches no instanceof test and reaches the
        // exception.
        if (source instanceof FragmentActivity) {
            return ImageLoader.with((FragmentActivity) source);
        } else if (source instanceof Activity) {
            return ImageLoader.with((Activity) source);
        } else if (source instanceof android.app.Fragment) {
            return ImageLoader.with((android.app.Fragment) source);
        } else if (source instanceof android.support.v4.app.Fragment) {
            return ImageLoader.with((android.support.v4.app.Fragment) source);
        } else if (source instanceof View) {
            return ImageLoader.with((View) source);
        } else if (source instanceof Context) {
            return ImageLoader.with((Context) source);
        } else {
            throw new IllegalArgumentException("Argument only support FragmentActivity,Activity,Fragment,View,Context.");
        }
    }

    /**
     * Picks the Glide model from the URL prefix and returns a fresh builder from the request
     * manager; the manager is looked up in whichever branch runs, so an unsupported source throws
     * from here.
     */
    private GlideRequestBuilder getRequestBuilder(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "31bd123cb2809e853d1be38a268ef192", 4611686018427387904L, new Class[]{String.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "31bd123cb2809e853d1be38a268ef192", new Class[]{String.class}, GlideRequestBuilder.class);
        }
        // A null URL becomes the empty string so startsWith below cannot throw; it then falls
        // through to the last branch like any other unprefixed string.
        if (url == null) {
            url = "";
        }
        GlideRequestBuilder<Drawable> requestBuilder;
        if (url.startsWith("file://")) {//加载File
            requestBuilder = getRequestManager().load(url.replaceFirst("file://", ""));
        } else if (url.startsWith("resource://")) {//加载resource id
            try {
                requestBuilder = getRequestManager().load(Integer.valueOf(url.replaceFirst("resource://", "")));
            } catch (NumberFormatException exception) {
                requestBuilder = getRequestManager().load(url);
            }
        } else {//加载url
            requestBuilder = getRequestManager().load(url);
        }
        return requestBuilder;
    }

    /**
     * Applies settings in a fixed order to one builder: model first, then scale, placeholder and
     * error images, animation and transformations, listener, cache flags, thumbnail, and size
     * last. The builder is returned without being started.
     */
    private GlideRequestBuilder buildRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0908eb5fb924505d7af62bb095575e90", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0908eb5fb924505d7af62bb095575e90", new Class[0], GlideRequestBuilder.class);
        }
        GlideRequestBuilder requestBuilder = getRequestBuilder(options.getUrl());

        //图片缩放方式
        if (options.getScaleType() != null) {
            switch (options.getScaleType()) {
                case CenterCrop: {
                    requestBuilder.centerCrop();
                    break;
                }
                case CenterInside: {
                    requestBuilder.centerInside();
                    break;
                }
                default: {
                    requestBuilder.fitCenter();
                    break;
                }
            }
        }

        /**------------------option begin-------------------*/
        //占位图
        if (options.getPlaceholderResId() != 0) {
            requestBuilder.placeholderResId(options.getPlaceholderResId());
        }
        if (options.getPlaceholder() != null) {
            requestBuilder.placeholder(options.getPlaceholder());
        }
        //异常图
        if (options.getErrorResId() != 0) {
            requestBuilder.errorResId(options.getErrorResId());
        }
        if (options.getErrorDrawable() != null) {
            // This branch passes the error drawable to the request.
            requestBuilder.apply(RequestOptions.errorOf(options.getErrorDrawable()));
        }

        // A circle-crop request switches off the appearance animation at this step.
        if (options.isCircleCrop()) {
            requestBuilder.dontAnimate();
        }
        // Null and empty lists are both skipped; otherwise TransformationUtils converts the list
        // and one MultiTransformation wraps the result, which Glide applies in list order.
        if (options.getTransformations() != null && !options.getTransformations().isEmpty()) {
            requestBuilder.transform(new MultiTransformation<>(TransformationUtils.convertTransformations(options.getTransformations())));
        }

        //监听器
        if (options.getCallback() != null) {
            // The adapter forwards Glide's success and failure events to the caller's callback;
            // without a callback no listener is attached.
            requestBuilder.listener(new RequestListenerAdapter(options.getCallback()));
        }

        // Animated images bypass both caches: the memory cache is skipped and
        // DiskCacheStrategy.NONE stores nothing on disk, so every display loads from the source
        // again.
        if (options.isAnimated()) {
            requestBuilder.skipMemoryCache(true);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // TextUtils.isEmpty rejects both null and empty keys. A non-empty key is loaded as its own
        // model, through a second manager lookup, and used as the thumbnail request shown while
        // the main image loads.
        if (!TextUtils.isEmpty(options.getCacheKey())) {
            requestBuilder.thumbnail(getRequestManager().load(options.getCacheKey()));
        }

        /**------------------option end-------------------*/

        //设置大小
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            requestBuilder.override(options.getWidth(), options.getHeight());
        }
        return requestBuilder;
    }

    /**
     * Bridges Glide's RequestListener to the caller's LoadCallback. As an inner class it holds the
     * enclosing loader, which is why GlideImageLoader.this is among the dispatch arguments.
     */
    private class RequestListenerAdapter implements RequestListener<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LoadCallback callback;

        public RequestListenerAdapter(LoadCallback callback) {
            if (PatchProxy.isSupport(new Object[]{GlideImageLoader.this, callback}, this, changeQuickRedirect, false, "f79d4d6459eb5764ef8d27aa7194c8cc", 6917529027641081856L, new Class[]{GlideImageLoader.class, LoadCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GlideImageLoader.this, callback}, this, changeQuickRedirect, false, "f79d4d6459eb5764ef8d27aa7194c8cc", new Class[]{GlideImageLoader.class, LoadCallback.class}, Void.TYPE);
            } else {
                this.callback = callback;
            }
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
            if (PatchProxy.isSupport(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30d6211adfe59d7be80d45941adbff79", 4611686018427387904L, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30d6211adfe59d7be80d45941adbff79", new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
            }
            if (callback != null) {
                callback.onLoadFailed(model, e);
            }
            // Returning false lets Glide go on with its own failure handling, such as showing the
            // error image, after the callback has run.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
            if (PatchProxy.isSupport(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "516b609768d22fcc510e1bec882bff38", 4611686018427387904L, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "516b609768d22fcc510e1bec882bff38", new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
            }
            if (callback != null) {
                // A ready but null resource is reported to the callback as a failure with a plain
                // Exception instead of as a success.
                if (resource != null) {
                    callback.onResourceReady(model, resource);
                } else {
                    callback.onLoadFailed(model, new Exception("bitmap is null!"));
                }
            }
            // False here too, so Glide still sets the resource on the target itself.
            return false;
        }
    }
}
