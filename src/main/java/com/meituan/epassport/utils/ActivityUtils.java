package com.meituan.epassport.utils;

import android.app.Activity;

/**
 * Checks whether a screen can still be used.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for a missing, finishing or destroyed activity. */
    public static boolean isInvalid(Activity activity) {
        // isDestroyed needs API 17. Check this before touching views from a late callback.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
