package com.sankuai.erp.base.service.utils;

import android.annotation.SuppressLint;

/**
 * The screen orientation picked on the developer screen, kept in the common preferences.
 */
public final class OrientationUtils {
    private static final String KEY_LANDSCAPE = "developer_landscape";

    private OrientationUtils() {
    }

    public static boolean isLandscape() {
        // False (portrait) until the developer screen has stored a choice.
        return PreferenceUtils.getCommonPreferences().getBoolean(KEY_LANDSCAPE, false);
    }

    /**
     * Written at once: the developer screen ends the process right after.
     */
    @SuppressLint("ApplySharedPref")
    public static void setLandscape(boolean landscape) {
        // commit writes before returning. apply would only queue the write, so the suppressed lint
        // warning is deliberate.
        PreferenceUtils.getCommonPreferences().edit().putBoolean(KEY_LANDSCAPE, landscape).commit();
    }
}
