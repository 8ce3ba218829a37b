package com.sankuai.erp.base.service.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.base.service.utils.PreferenceUtils;

import javax.inject.Provider;

/**
 * Settings of the web container: the API host its pages and uploads use, and the developer mode
 * (pages can be inspected from a desktop browser), which only a debug app may turn on.
 */
public final class KnbDevMode {
    private static final String KEY_DEV_MODE = "knb_dev_mode";

    /** The API host of the web container. */
    public static Provider<String> urlProvider;
    /**
     * Only configure() sets this. It is false until then, so dev mode stays off before configure
     * runs.
     */
    private static boolean debuggable;

    private KnbDevMode() {
    }

    public static void configure(boolean debug, Provider<String> apiHostProvider) {
        debuggable = debug;
        // This is null until configure runs.
        urlProvider = apiHostProvider;
    }

    public static boolean isDevMode() {
        // Both must hold, so a stored true has no effect in a non-debuggable app.
        return debuggable && PreferenceUtils.getCommonPreferences().getBoolean(KEY_DEV_MODE, false);
    }

    public static void setDevMode(boolean devMode) {
        // This is stored even when the app is not debuggable; isDevMode still filters it.
        PreferenceUtils.getCommonPreferences().edit().putBoolean(KEY_DEV_MODE, devMode).apply();
    }

    /**
     * Opens the page in the web container.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, KNBActivity.class).putExtra(KNBActivity.EXTRA_URL, url);
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
