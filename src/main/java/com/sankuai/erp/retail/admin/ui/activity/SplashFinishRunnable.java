/*
 * Wraps SplashActivity.finishDefault in a Runnable, with a Robust patch check before the call.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SplashFinishRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Strong reference to the splash activity, held until this Runnable is discarded.
     */
    private final SplashActivity activity;

    public SplashFinishRunnable(SplashActivity splashActivity) {

        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fc50c0291382a0e9936c838524d138cb",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fc50c0291382a0e9936c838524d138cb",
                    new Class[0], Void.TYPE);
        } else {
            // Runs only when no patch claimed run.
            this.activity.finishDefault();
        }
    }
}
