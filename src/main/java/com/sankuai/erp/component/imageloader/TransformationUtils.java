/*
 * Converts this package's MTTransformationCreator descriptions into Glide BitmapTransformation
 * objects. The creators are walked in list order and each one is mapped by its type. The order of
 * the output therefore follows the order of the input.
 */
package com.sankuai.erp.component.imageloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 对图片进行进一步变换的实现
 */
@SuppressWarnings("deprecation")
public final class TransformationUtils {

    public static MTTransformationCreator createCircleCrop() {

        // The Circle type needs no parameters. It maps to Glide's CircleCrop.
        return new MTTransformationCreator(MTTransformationCreator.TransformationType.Circle);
    }

    /**
     * 转化自定义的Transformations到SDK自带的
     *
     * @param creators 自定义list
     * @return SDK自带的变换列表
     */
    public static List<com.bumptech.glide.load.resource.bitmap.BitmapTransformation> convertTransformations(
            List<MTTransformationCreator> creators) {

        List<com.bumptech.glide.load.resource.bitmap.BitmapTransformation> transformations = new ArrayList<>();

        // Output order matches input order, and Glide applies the transformations in that order.
        for (MTTransformationCreator creator : creators) {

            switch (creator.type) {

                case Rotate:

                    // The RotateAngle param must hold a Float. Any other type throws
                    // ClassCastException, and a missing value unboxes to NullPointerException.
                    transformations.add(new RotateTransformation((Float) creator
                            .getParam(MTTransformationCreator.TransformationParam.RotateAngle)));

                    break;

                case RoundConner:

                    // Radius must be an Integer and Corner must be a CornerType. The middle
                    // argument is always 0.
                    transformations.add(new RoundedCornerTransformation(
                            (Integer) creator.getParam(MTTransformationCreator.TransformationParam.Radius),
                            0,
                            (MTTransformationCreator.CornerType) creator.getParam(MTTransformationCreator.TransformationParam.Corner))
                    );

                    break;

                case Circle:

                    transformations.add(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
                    break;

                case CenterCrop:

                    transformations.add(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                    break;

                // Unhandled types add nothing, so the result can be shorter than the input.
                default:
                    break;
            }
        }

        return transformations;
    }
}
