/*
 * Packages a call to SplashActivity.onDelayedToMain as a Runnable, letting a Robust patch replace
 * run when one is installed.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SplashDelayToMainRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    private final SplashActivity activity;

    public SplashDelayToMainRunnable(SplashActivity splashActivity) {

        this.activity = splashActivity;
    }

    @Override
    public void run() {
        // run takes no arguments, so empty arrays describe it; a true isSupport result means the
        // patch ran and the activity is not touched.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "1d63e4718bd705dadccbe57c1d8953b6",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "1d63e4718bd705dadccbe57c1d8953b6",
                    new Class[0], Void.TYPE);
        } else {
            this.activity.onDelayedToMain();
        }
    }
}
