package com.meituan.epassport.core.extra;

import android.text.InputFilter;
import android.widget.TextView;

/**
 * Caps what can be typed into a field.
 */
public final class InputLengthUtils {
    private InputLengthUtils() {
    }

    public static void setMaxLength(TextView view, int maxLength) {
        // This replaces every filter the view had, not only an earlier length cap.
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
