package com.meituan.android.common.dfingerprint.utils.log;

import android.util.Log;

/**
 * Writes the SDK's log lines to the Android log.
 */
public final class WTLog {
    private WTLog() {
    }

    /**
     * Each method passes the tag and message unchanged to the Android log, at the level its name
     * gives.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
