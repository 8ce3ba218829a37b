package com.meituan.android.cipstorage;

import android.util.Log;

/**
 * Reports the storage's load times, mmap state and errors to the log while enabled.
 */
final class CipsReporter {
    private static final String TAG = "cips";
    static volatile boolean enabled = true;

    private CipsReporter() {
    }

    static void reportLoad(String name, long millis, boolean success) {
        if (enabled || !success) {
            Log.i(TAG, name + " load " + (success ? "ok" : "failed") + " in " + millis + " ms");
        }
    }

    static void reportError(Throwable throwable) {
        Log.w(TAG, "storage error", throwable);
    }

    static void reportMMap(String metaData) {
        if (enabled) {
            Log.i(TAG, "mmap ready" + (metaData == null ? "" : ": " + metaData));
        }
    }
}
