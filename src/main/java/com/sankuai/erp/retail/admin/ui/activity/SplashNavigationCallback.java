/*
 * Passes a NavigationManager boolean result to SplashActivity.onNavigationResultDelay, first
 * offering the call to a Robust patch.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;

public final class SplashNavigationCallback implements NavigationManager.ResultCallback {
    public static ChangeQuickRedirect changeRedirect;
    private final SplashActivity activity;

    public SplashNavigationCallback(SplashActivity splashActivity) {

        this.activity = splashActivity;
    }

    @Override
    public void onResult(boolean result) {
        // The patch hook takes the flag as a Byte, with true becoming 1 and false becoming 0,
        // though the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                "a0382edc2020eb27c9cffe1049446fb5", 4611686018427387904L, new Class[]{Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                    "a0382edc2020eb27c9cffe1049446fb5", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The original boolean, not the Byte, reaches the activity.
            this.activity.onNavigationResultDelay(result);
        }
    }
}
