package com.sankuai.erp.component.imageloader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Describes one change made to an image before it shows (rotation, rounded corners, circle,
 * centre crop) with its parameters; TransformationUtils turns it into the loader's transformation.
 */
public class MTTransformationCreator {
    /** The kind of change. */
    public enum TransformationType {
        Rotate, RoundConner, Circle, CenterCrop
    }

    /** Parameters: RotateAngle (Float), Radius (Integer, px), Corner (CornerType). */
    public enum TransformationParam {
        RotateAngle, Radius, Corner
    }

    /** The corners rounded. */
    public enum CornerType {
        /**
         * Flags in the order topLeft, topRight, bottomLeft, bottomRight. LEFT rounds both left
         * corners and RIGHT both right ones.
         */
        ALL(true, true, true, true), TOP(true, true, false, false), BOTTOM(false, false, true, true),
        LEFT(true, false, true, false), RIGHT(false, true, false, true);

        final boolean topLeft;
        final boolean topRight;
        final boolean bottomLeft;
        final boolean bottomRight;

        CornerType(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }
    }

    public final TransformationType type;
    /**
     * At most one value per parameter; setting it again replaces the old value.
     */
    private final Map<TransformationParam, Object> params = new EnumMap<>(TransformationParam.class);

    public MTTransformationCreator(TransformationType type) {
        this.type = type;
    }

    public MTTransformationCreator setParam(TransformationParam param, Object value) {
        // The value is not checked against the type the parameter expects.
        params.put(param, value);
        return this;
    }

    public Object getParam(TransformationParam param) {
        // Null when the parameter was never set. The reader casts the value to the type listed for
        // the parameter.
        return params.get(param);
    }
}
