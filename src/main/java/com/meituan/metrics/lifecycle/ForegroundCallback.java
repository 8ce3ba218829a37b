/*
 * Callbacks ActivityLifecycleTracker fires when the app moves to the foreground or the background.
 */
package com.meituan.metrics.lifecycle;

public interface ForegroundCallback {
    void onForeground();

    void onBackground();
}
