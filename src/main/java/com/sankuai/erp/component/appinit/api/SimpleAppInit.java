package com.sankuai.erp.component.appinit.api;

import android.app.Application;
import android.content.res.Configuration;

/**
 * One start-up step. The manager gives it the application, calls {@link #onCreate()} on the main
 * thread in table order and, when {@link #isEnabled()} answers true, {@link #onAsyncCreate()} on a
 * background thread after every step's onCreate.
 */
public abstract class SimpleAppInit {
    /**
     * Set by attach just before onCreate. It is still null in the constructor, which the manager
     * calls with no arguments.
     */
    protected Application application;

    void attach(Application application) {
        this.application = application;
    }

    public void onCreate() {
    }

    /**
     * Whether this step also has work for a background thread.
     */
    public boolean isEnabled() {
        // onAsyncCreate is never called unless a step overrides this to return true.
        return false;
    }

    public void onAsyncCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
