/*
 * Resizes a bitmap so that neither side exceeds a dp size converted to pixels; null gives null,
 * and an OutOfMemoryError returns the input.
 */
package com.sankuai.erp.base.service.utils;

import android.graphics.Bitmap;

/**
 * 图像处理工具
 */
public final class BitmapUtils {
    /**
     * 把图片按照指定的最大尺寸进行缩放
     *
     * @param bitmap  原始bitmap
     * @param maxSize 最大尺寸，单位dp
     * @return 缩放结果
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        float srcWidth = (float) bitmap.getWidth();
        float srcHeight = (float) bitmap.getHeight();
        float destMax = UiUtils.dpToPx((float) maxSize);

        // 缩放
        float destWidth;
        float destHeight = srcHeight;
        // With destMax 500, a 2000x1000 source gets height 250, and since 250 is not above 500 the
        // width is 500, giving 500x250.
        if (srcWidth > destMax) {
            destHeight = srcHeight * destMax / srcWidth;
        }
        // A 1000x2000 source gives height 1000, so the width becomes 500*500/1000 = 250 and the
        // height is capped to 500.
        if (destHeight > destMax) {
            destWidth = destMax * destMax / destHeight;
        } else {
            destWidth = destMax;
        }

        Bitmap scaled;
        try {
            scaled = Bitmap.createScaledBitmap(bitmap, (int) destWidth, (int) Math.min(destHeight, destMax), true);
        } catch (OutOfMemoryError outOfMemoryError) {
            scaled = bitmap;
        }
        return scaled;
    }
}
