package com.sankuai.erp.base.service.utils;

import android.content.SharedPreferences;

/**
 * Preferences shared by every account and store of the install (settings of the app itself).
 */
public final class PreferenceUtils2 {
    private static final String COMMON = "common_preferences";

    private PreferenceUtils2() {
    }

    public static SharedPreferences getCommonPreferences() {
        return SharedPreferencesHelper.getSharedPreferences(COMMON);
    }
}
