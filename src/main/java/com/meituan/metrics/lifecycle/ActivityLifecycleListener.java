package com.meituan.metrics.lifecycle;

import android.app.Activity;

/**
 * Told by {@link ActivityLifecycleTracker} when an activity is resumed, paused or stopped.
 */
public interface ActivityLifecycleListener {
    /**
     * Only resumed, paused and stopped are reported; no other lifecycle events are.
     */
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);
}
