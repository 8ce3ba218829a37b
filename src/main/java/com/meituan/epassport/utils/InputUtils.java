package com.meituan.epassport.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.epassport.constants.CountryCodes;

/**
 * Helpers for the values typed into the SDK's forms and for the soft keyboard.
 */
public final class InputUtils {
    private InputUtils() {
    }

    /** "+852" or "852" gives 852; anything else gives the default country code. */
    public static int parseInterCode(String text) {
        // Every "+" is removed, then the rest is parsed. Example: " +852 " gives 852, while "8a"
        // or null gives the default.
        String digits = text == null ? "" : text.trim().replace("+", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return CountryCodes.defaultInterCode;
        }
    }

    /** True when every value is filled in. */
    public static boolean isValid(CharSequence... values) {
        for (CharSequence value : values) {
            // With no values at all, this returns true.
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /** True when both values are the same text (two empty values match). */
    public static boolean matches(CharSequence first, CharSequence second) {
        return TextUtils.equals(first, second);
    }

    /** True while the keyboard covers more than a quarter of the activity's window. */
    public static boolean isSoftInputShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: for a 2000-pixel window with 1400 visible, 600 is more than 500, so the
        // keyboard counts as showing.
        return root.getHeight() - visible.height() > root.getHeight() / 4;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags of 0 hide the keyboard whether it was opened explicitly or implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
