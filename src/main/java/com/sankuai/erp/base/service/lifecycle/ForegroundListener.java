package com.sankuai.erp.base.service.lifecycle;

/**
 * Told when the app comes to the foreground (its first activity starts) and goes to the background
 * (its last started activity stops).
 */
public interface ForegroundListener {
    /**
     * This is called once per move to the foreground, not for each activity that starts.
     */
    void onForeground();

    void onBackground();
}
