/*
 * Extends Glide's RequestBuilder so chained calls return this project's builder type and option
 * setters route their settings through ImageOptions. Each option setter follows one pattern. If
 * getMutableOptions() already returns an ImageOptions, the setting is made on it directly;
 * otherwise the current requestOptions are applied onto a new ImageOptions and the setting is made
 * on that. In both branches the result is written back to the requestOptions field and the builder
 * itself is returned for chaining. The pass-through methods only call the superclass and cast its
 * result, and a PatchProxy redirect in the static changeQuickRedirect field can take over any
 * method whose check succeeds.
 */
package com.sankuai.erp.component.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Static redirect consulted by PatchProxy.isSupport at the top of each method; while it claims
     * no call, the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GlideRequestBuilder(Glide glide, RequestManager requestManager,
                               Class<TranscodeType> transcodeClass, Context context) {
        // Java requires super to run first, so the redirect check happens only after the base
        // builder exists. The body after the check is empty, so the return merely ends the
        // constructor early.
        super(glide, requestManager, transcodeClass, context);
        if (PatchProxy.isSupport(new Object[]{glide, requestManager, transcodeClass}, this, changeQuickRedirect, false, "f693831d488d1f5c4714e226d83ce6cd", 6917529027641081856L, new Class[]{Glide.class, RequestManager.class, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{glide, requestManager, transcodeClass}, this, changeQuickRedirect, false, "f693831d488d1f5c4714e226d83ce6cd", new Class[]{Glide.class, RequestManager.class, Class.class}, Void.TYPE);
            return;
        }
    }

    /**
     * 设置磁盘缓存
     */
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        if (PatchProxy.isSupport(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, "2b664b1cb86223cfb9b8d813501c1c5a", 4611686018427387904L, new Class[]{DiskCacheStrategy.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, "2b664b1cb86223cfb9b8d813501c1c5a", new Class[]{DiskCacheStrategy.class}, GlideRequestBuilder.class);
        }
        // The instanceof check chooses between editing the existing mutable options and copying
        // them into a new ImageOptions, so the cast in the first branch only runs when it cannot
        // fail.
        if (getMutableOptions() instanceof ImageOptions) {
            // buildRequest calls this with DiskCacheStrategy.NONE for animated images.
            requestOptions = ((ImageOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    /**
     * 设置占位图
     */
    public GlideRequestBuilder<TranscodeType> placeholder(Drawable res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "57942fc0676a7e3eeaa4c667b23c2850", 4611686018427387904L, new Class[]{Drawable.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "57942fc0676a7e3eeaa4c667b23c2850", new Class[]{Drawable.class}, GlideRequestBuilder.class);
        }
        // buildRequest calls this after placeholderResId, so when both a drawable and an id are
        // given, this is the later of the two calls.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).placeholder(res);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).placeholder(res);
        }
        return this;
    }

    /**
     * 设置占位图
     */
    public GlideRequestBuilder<TranscodeType> placeholderResId(int resourceId) {
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, false, "66edd9fc7da9aa2430778bc6e75faa96", 4611686018427387904L, new Class[]{int.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, false, "66edd9fc7da9aa2430778bc6e75faa96", new Class[]{int.class}, GlideRequestBuilder.class);
        }
        // buildRequest passes only non-zero ids, zero being its unset value; the id goes to the
        // int overload of placeholder.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * 设置异常图
     */
    public GlideRequestBuilder<TranscodeType> errorResId(int resourceId) {
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, false, "66b28f81964f4dd7170c32a6cd04fcb0", 4611686018427387904L, new Class[]{int.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, false, "66b28f81964f4dd7170c32a6cd04fcb0", new Class[]{int.class}, GlideRequestBuilder.class);
        }
        // Maps to the int overload of error on the options. buildRequest passes only non-zero ids
        // here, and an error drawable takes the separate apply route instead.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * 设置skip内存缓存
     */
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        if (PatchProxy.isSupport(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4d5f971f7010786d0700256565c5b814", 4611686018427387904L, new Class[]{boolean.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4d5f971f7010786d0700256565c5b814", new Class[]{boolean.class}, GlideRequestBuilder.class);
        }
        // buildRequest passes true for animated images, together with DiskCacheStrategy.NONE;
        // passing false would leave the memory cache in use for this request.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * 设置载入图片大小
     */
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, "305ed3469619a88a65350c33276477a6", 4611686018427387904L, new Class[]{int.class, int.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, "305ed3469619a88a65350c33276477a6", new Class[]{int.class, int.class}, GlideRequestBuilder.class);
        }
        // Width and height are passed through unchecked; buildRequest calls this only when both
        // are positive, so 120 and 80 request the image at 120 by 80 pixels.
        if (getMutableOptions() instanceof ImageOptions){
            requestOptions = ((ImageOptions) getMutableOptions()).override(width, height);
        }else {
            requestOptions = new ImageOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * 设置CenterCrop
     */
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b9ce9ef9442b4fad5b7ec78f7595b98", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b9ce9ef9442b4fad5b7ec78f7595b98", new Class[0], GlideRequestBuilder.class);
        }
        // Selected by buildRequest for the CenterCrop scale type.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * 设置fitcenter
     */
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d40dc490c29e4004573008fec8a827c1", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d40dc490c29e4004573008fec8a827c1", new Class[0], GlideRequestBuilder.class);
        }
        // buildRequest's fallback for any scale type other than CenterCrop and CenterInside; it is
        // not called when the scale type is null.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * 设置CenterInside
     */
    public GlideRequestBuilder<TranscodeType> centerInside() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d59768a251429b82eb0dc1f57c3635cf", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d59768a251429b82eb0dc1f57c3635cf", new Class[0], GlideRequestBuilder.class);
        }
        // Selected by buildRequest for the CenterInside scale type.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).centerInside();
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    /**
     * 设置transformation
     */
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        if (PatchProxy.isSupport(new Object[]{transformation}, this, changeQuickRedirect, false, "20c1bfb4a9c99d46ab83982cb8aaf770", 4611686018427387904L, new Class[]{Transformation.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{transformation}, this, changeQuickRedirect, false, "20c1bfb4a9c99d46ab83982cb8aaf770", new Class[]{Transformation.class}, GlideRequestBuilder.class);
        }
        // Takes a single Transformation<Bitmap>; buildRequest packs its whole list into one
        // MultiTransformation first, so several transforms arrive here as one object.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * 关闭动画
     */
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "994d986e3dfe832af62e01a001d42309", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "994d986e3dfe832af62e01a001d42309", new Class[0], GlideRequestBuilder.class);
        }
        // buildRequest calls this when circle crop is requested.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).dontAnimate();
        }
        return this;

    }

    /**
     * The parameter shadows the requestOptions field, so super.apply receives the argument and
     * merges it in Glide's own way instead of through the ImageOptions pattern of the setters;
     * buildRequest uses it for the error drawable.
     */
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        if (PatchProxy.isSupport(new Object[]{requestOptions}, this, changeQuickRedirect, false, "7f880985f91261650f839fa37240434d", 4611686018427387904L, new Class[]{RequestOptions.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{requestOptions}, this, changeQuickRedirect, false, "7f880985f91261650f839fa37240434d", new Class[]{RequestOptions.class}, GlideRequestBuilder.class);
        }
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    /**
     * Attaches the adapter built in GlideImageLoader; the cast assumes the superclass hands back
     * this same builder, as Glide's chained setters do.
     */
    public GlideRequestBuilder<TranscodeType> listener(
            RequestListener<TranscodeType> requestListener) {
        if (PatchProxy.isSupport(new Object[]{requestListener}, this, changeQuickRedirect, false, "806f0ff7ab97171077a49528b402f35d", 4611686018427387904L, new Class[]{RequestListener.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{requestListener}, this, changeQuickRedirect, false, "806f0ff7ab97171077a49528b402f35d", new Class[]{RequestListener.class}, GlideRequestBuilder.class);
        }
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    /**
     * Attaches a second request whose result Glide can show while the main one is pending;
     * buildRequest builds it from the cache key.
     */
    public GlideRequestBuilder<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        if (PatchProxy.isSupport(new Object[]{thumbnailRequest}, this, changeQuickRedirect, false, "d215c3e8477aade9abd6526b5819d7b1", 4611686018427387904L, new Class[]{RequestBuilder.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{thumbnailRequest}, this, changeQuickRedirect, false, "d215c3e8477aade9abd6526b5819d7b1", new Class[]{RequestBuilder.class}, GlideRequestBuilder.class);
        }
        return (GlideRequestBuilder) super.thumbnail(thumbnailRequest);
    }

    /**
     * Overrides only the Object overload: the model is stored on this builder and the same builder
     * is returned.
     */
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "bf529060baedf5ed10118ccf2834a928", 4611686018427387904L, new Class[]{Object.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "bf529060baedf5ed10118ccf2834a928", new Class[]{Object.class}, GlideRequestBuilder.class);
        }
        return (GlideRequestBuilder) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93882de647789de465a122db4b9376af", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93882de647789de465a122db4b9376af", new Class[0], GlideRequestBuilder.class);
        }
        // RequestBuilder.clone ends in Object.clone, which keeps the runtime class, so the result
        // is a separate GlideRequestBuilder and the cast holds.
        return (GlideRequestBuilder) super.clone();
    }
}
