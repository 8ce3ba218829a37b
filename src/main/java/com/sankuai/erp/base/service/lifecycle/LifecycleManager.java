package com.sankuai.erp.base.service.lifecycle;

import android.app.Activity;

import com.sankuai.erp.base.service.utils.ListenerList;

/**
 * Follows the app's activities to tell foreground from background. Registered on the application
 * at start.
 */
public final class LifecycleManager extends BaseActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private final ListenerList<ForegroundListener> foregroundListeners = new ListenerList<>();
    /**
     * This counts activities started and not yet stopped. Lifecycle callbacks arrive on the main
     * thread, so it takes no lock.
     */
    private int startedActivities;

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addForegroundListener(ForegroundListener listener) {
        foregroundListeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment means listeners run only on the move from 0 to 1. A second activity
        // starting over the first does not trigger them.
        if (startedActivities++ == 0) {
            for (ForegroundListener listener : foregroundListeners.getListeners()) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The >0 check keeps the count from going negative when a stop arrives without its start,
        // e.g. for an activity started before registration.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (ForegroundListener listener : foregroundListeners.getListeners()) {
                listener.onBackground();
            }
        }
    }
}
