package com.meituan.metrics.util;

import android.app.Activity;

/**
 * Names of activities as the metrics module reports them.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * The activity's class name, or "" for none.
     */
    public static String getPageName(Activity activity) {
        // This is the fully qualified name, so two activities with one simple name in different
        // packages stay apart.
        return activity == null ? "" : activity.getClass().getName();
    }
}
