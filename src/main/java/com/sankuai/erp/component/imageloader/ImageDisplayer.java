package com.sankuai.erp.component.imageloader;

import android.widget.ImageView;

/**
 * 表示图片的显示
 */
public interface ImageDisplayer {

    /**
     * 加载图片
     *
     * @param imageView 显示图片的ImageView
     */
    void display(ImageView imageView);
}
