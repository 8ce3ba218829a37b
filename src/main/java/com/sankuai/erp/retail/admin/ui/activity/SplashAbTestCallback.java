/*
 * Receives the boolean result of an AbTestManager query and hands it unchanged to onAbTestResult
 * of the SplashActivity given at construction.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;

public final class SplashAbTestCallback implements AbTestManager.AbTestCallback {
    private final SplashActivity activity;

    @Override
    public void onResult(boolean result) {
        activity.onAbTestResult(result);
    }

    public SplashAbTestCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
