package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named preference files of the app.
 */
public final class SharedPreferencesHelper {
    private SharedPreferencesHelper() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        // One file per name, readable only by this app.
        return AppUtils.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
