package com.sankuai.erp.component.imageloader;

/**
 * 图片加载回调
 */
public interface LoadCallback {

    /**
     * 图片加载成功回调
     *
     * @param imagePath 图片路径
     * @param result    回调结果
     */
    void onResourceReady(Object imagePath, Object result);

    /**
     * 图片加载失败回调
     *
     * @param imagePath 图片路径
     * @param error     错误
     */
    void onLoadFailed(Object imagePath, Exception error);
}
