package com.meituan.android.common.horn;

import android.util.Log;

/**
 * Writes the configuration SDK's debug messages to the Android log.
 */
final class Logw {

    private Logw() {
    }

    /**
     * Passes the tag and message to the Android debug log unchanged.
     */
    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
