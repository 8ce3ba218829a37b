package com.meituan.android.yoda.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * The styled attributes of a theme, read one at a time.
 */
public final class TypedAttributes {
    private final TypedArray array;

    private TypedAttributes(TypedArray array) {
        this.array = array;
    }

    public static TypedAttributes obtainStyledAttributes(Context context, AttributeSet set, int[] attrs,
                                                         int defStyleAttr, int defStyleRes) {
        // The array has to be given back with recycle once reading is done.
        return new TypedAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public int getColor(int index, int defValue) {
        // Each getter with a default returns it when the theme leaves the attribute unset.
        return array.getColor(index, defValue);
    }

    public String getString(int index) {
        // Null when the attribute is unset.
        return array.getString(index);
    }

    public int getResourceId(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    public float getFloat(int index, float defValue) {
        return array.getFloat(index, defValue);
    }

    public float getDimension(int index, float defValue) {
        return array.getDimension(index, defValue);
    }

    public void recycle() {
        array.recycle();
    }
}
