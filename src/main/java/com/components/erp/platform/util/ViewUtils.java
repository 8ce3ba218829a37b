package com.components.erp.platform.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 输入框设置: the store forms take one line of plain text, without emoji, optionally of a
 * limited length.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Drops line breaks and characters outside the basic plane (emoji) as they are typed.
     */
    public static void setupView(EditText editText) {
        editText.setSingleLine(true);
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Characters outside the basic plane, emoji among them, arrive as surrogate pairs;
                // dropping every surrogate removes both halves.
                if (!Character.isSurrogate(c) && c != '\n' && c != '\r') {
                    kept.append(c);
                }
            }
            // Null accepts the input unchanged; kept replaces it. Typing "a" plus one emoji (three
            // chars) keeps just "a".
            return kept.length() == end - start ? null : kept;
        });
    }

    public static void setupView(EditText editText, int maxLength) {
        // This overload only adds the length cap; it sets neither single line nor the emoji
        // filter.
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // The array is copied and extended, so filters already set, such as one from an XML
        // maxLength, keep working.
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }
}
