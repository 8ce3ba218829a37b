package com.meituan.epassport.utils;

import android.content.res.ColorStateList;

/**
 * Colour helpers for the SDK's views.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** A colour for selected, one for pressed and one for every other state. */
    public static ColorStateList createColorStateList(int normal, int pressed, int selected) {
        // Order matters: the first matching state set wins. So selected beats pressed, and the
        // empty set matches every remaining state.
        return new ColorStateList(new int[][]{
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {}
        }, new int[]{selected, pressed, normal});
    }
}
