package com.meituan.metrics.util;

import android.util.Log;

/**
 * Writes the metrics module's messages to the Android log.
 */
public class MetricsLog {

    /**
     * Only the one-argument i(String) uses this. The other methods log under the caller's tag.
     */
    private static final String TAG = "Metrics";

    private MetricsLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs under the module's own tag, "Metrics".
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
