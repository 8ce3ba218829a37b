package com.meituan.epassport.utils;

import android.util.Log;

/**
 * The SDK's log: debug and info lines only while the host asks for them, errors always.
 */
public final class SdkLogger {
    /** Set by install from the host's required params. */
    public static boolean isDebug;

    private SdkLogger() {
    }

    public static void debug(String tag, String message) {
        // Until install sets isDebug, it is false, so debug and info lines are dropped.
        if (isDebug) {
            // String.valueOf turns a null message into "null" instead of failing.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        if (isDebug) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
