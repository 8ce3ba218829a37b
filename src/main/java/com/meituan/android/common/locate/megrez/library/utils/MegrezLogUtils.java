package com.meituan.android.common.locate.megrez.library.utils;

import android.util.Log;

/**
 * The location library's log.
 */
public final class MegrezLogUtils {
    private static final String TAG = "Megrez";

    private MegrezLogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Logs the throwable with its stack trace at warning level under the Megrez tag.
     */
    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
