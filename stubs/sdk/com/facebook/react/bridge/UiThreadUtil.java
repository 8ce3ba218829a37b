// Stand-in for the React Native runtime (com.facebook.react 0.54): the main-thread helper.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UiThreadUtil {
    private UiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
