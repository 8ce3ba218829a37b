package com.sankuai.erp.component.imageloader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 图片变换的描述: a type and its parameters, turned into a Glide transformation by
 * {@link TransformationUtils#convertTransformations}.
 */
public final class MTTransformationCreator {
    public final TransformationType type;
    private final Map<TransformationParam, Object> params = new EnumMap<>(TransformationParam.class);

    public MTTransformationCreator(TransformationType type) {
        this.type = type;
    }

    /**
     * The parameter's value, or null when it was not given.
     */
    public Object getParam(TransformationParam param) {
        return params.get(param);
    }

    public enum TransformationType {
        Rotate, RoundConner, Circle, CenterCrop
    }

    /**
     * RotateAngle takes a Float, Radius an Integer and Corner a {@link CornerType}.
     */
    public enum TransformationParam {
        RotateAngle, Radius, Corner
    }

    /**
     * Which corners a rounded-corner transformation rounds.
     */
    public enum CornerType {
        ALL, TOP, BOTTOM
    }
}
