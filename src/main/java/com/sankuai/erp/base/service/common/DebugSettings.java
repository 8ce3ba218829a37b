package com.sankuai.erp.base.service.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * Debug switches of the app. The debug flag is kept across starts; an internal environment is a
 * debuggable build.
 */
public final class DebugSettings {
    private static final String SP_NAME = "debug_settings";
    private static final String KEY_DEBUG = "debug";
    private static final String KEY_MONKEY = "monkey_mode";

    private DebugSettings() {
    }

    private static SharedPreferences preferences() {
        // Android keeps one SharedPreferences per name in a process, so fetching it on every call
        // still sees earlier writes.
        return AppUtils.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isInternalEnvironment() {
        // This is decided by the manifest's debuggable flag alone.
        return (AppUtils.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return preferences().getBoolean(KEY_DEBUG, false);
    }

    public static void setDebug(boolean debug) {
        // apply() updates memory at once and writes to disk in the background. Reads see the
        // change immediately, but a process kill right after may lose it.
        preferences().edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public static boolean isMonkeyMode() {
        return preferences().getBoolean(KEY_MONKEY, false);
    }

    public static void setMonkeyMode(boolean monkeyMode) {
        preferences().edit().putBoolean(KEY_MONKEY, monkeyMode).apply();
    }
}
