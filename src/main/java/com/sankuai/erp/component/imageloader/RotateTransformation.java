/*
 * Glide bitmap transformation that rotates each bitmap by the angle given at construction.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 图片旋转变换实现
 */

public class RotateTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    // 旋转角度
    private float angle = 0f;

    public RotateTransformation(float angle) {

        this.angle = angle;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        // The whole source is drawn through the matrix, so the result takes the rotated bounds and
        // ignores outWidth and outHeight. For example, 100x50 at 90 degrees gives 50x100.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest msg) {

        // The angle is part of the cache key, so results for 90.0 and 45.0 are cached apart.
        msg.update((getClass().getName() + angle).getBytes(CHARSET));
    }
}
