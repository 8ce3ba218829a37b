/*
 * Collects the options of one image load through chained setters and hands them to a
 * GlideImageLoader, the displayer that into() calls. Each setter stores its value and returns the
 * same builder, so calls can be chained before into(). The getters expose every option. Fields
 * with no setter here (width, height, cacheKey, placeholder, errorResId, errorDrawable, animated,
 * callback, scaleType) keep their defaults of 0, null or false.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 图片加载请求构造器
 */
public final class ImageRequestBuilder {

    private Object source;

    private ImageDisplayer displayer;

    private String url;

    private int width;

    private int height;

    private String cacheKey;

    private int placeholderResId;

    private Drawable placeholder;

    private int errorResId;

    private Drawable errorDrawable;

    private boolean animated;

    private boolean circleCrop;

    private List<MTTransformationCreator> transformations;

    private LoadCallback callback;

    private MTImageLoader.ScaleType scaleType;

    public ImageRequestBuilder(Object source) {
        init(source);
    }

    // 根据图片源创建请求构造器
    public static ImageRequestBuilder create(Object source) {
        return new ImageRequestBuilder(source);
    }

    private void init(Object source) {
        this.source = source;
        // Each builder gets its own displayer, built around this builder, and into() always
        // delegates to it.
        displayer = new GlideImageLoader(this);
    }

    // 设置图片地址
    public ImageRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    // 圆形截取显示
    public ImageRequestBuilder setCircleCrop() {
        // Once set, the flag stays true, because no method here clears it.
        this.circleCrop = true;
        return this;
    }

    // 设置占位图
    public ImageRequestBuilder setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    // 设置图片变换
    public ImageRequestBuilder setTransformations(MTTransformationCreator... transformations) {

        // Arrays.asList yields a fixed-size list backed by the varargs array. Calling this with no
        // arguments gives an empty list, while never calling it leaves getTransformations()
        // returning null.
        this.transformations = Arrays.asList(transformations);

        return this;
    }

    // 加载到ImageView
    public void into(ImageView imageView) {
        // Only starts the load through the displayer, so options set after this call are not part
        // of this request.
        displayer.display(imageView);
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isAnimated() {
        return animated;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<MTTransformationCreator> getTransformations() {
        return transformations;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    public MTImageLoader.ScaleType getScaleType() {
        return scaleType;
    }

    public Object getSource() {
        return source;
    }
}
