/*
 * Runnable that calls onRequestPermissionsAgain on the SplashActivity held from construction each
 * time it is run.
 */
package com.sankuai.erp.retail.admin.ui.activity;

public final class SplashPermissionDeniedRunnable implements Runnable {

    private final SplashActivity activity;

    @Override
    public void run() {
        activity.onRequestPermissionsAgain();
    }

    public SplashPermissionDeniedRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
