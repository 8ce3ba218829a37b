package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the chosen corners of an image, inside a margin.
 */
public class RoundedCornerTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;
    private final MTTransformationCreator.CornerType cornerType;

    public RoundedCornerTransformation(int radius, int margin, MTTransformationCreator.CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type rounds all four corners.
        this.cornerType = cornerType == null ? MTTransformationCreator.CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the cut corners and the margin stay transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no matrix paints the source at its own coordinates, so the path below cuts it
        // in place.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float tl = cornerType.topLeft ? r : 0;
        float tr = cornerType.topRight ? r : 0;
        float bl = cornerType.bottomLeft ? r : 0;
        float br = cornerType.bottomRight ? r : 0;
        Path path = new Path();
        // E.g. margin 4 on a 100×80 image draws the area 4..96 by 4..76. A margin of half the
        // width or height leaves nothing drawn.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key covers every field that changes the output, so different settings never share a
        // cached image. equals and hashCode use the same fields and must change with it.
        messageDigest.update((getClass().getName() + radius + "-" + margin + "-" + cornerType).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransformation && ((RoundedCornerTransformation) o).radius == radius
                && ((RoundedCornerTransformation) o).margin == margin && ((RoundedCornerTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius + "-" + margin + "-" + cornerType).hashCode();
    }
}
