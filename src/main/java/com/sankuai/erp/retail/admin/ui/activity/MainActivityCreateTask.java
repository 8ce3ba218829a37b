/*
 * Runnable that, when run, asks the held MainActivity to check whether its navigation has loaded.
 * If a Robust patch is registered for run, PatchProxy handles the call instead and the activity is
 * not touched.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivityCreateTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private final MainActivity activity;

    public MainActivityCreateTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "927eb2787b0fc5182ef7ec955398e80c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "927eb2787b0fc5182ef7ec955398e80c", new Class[0], Void.TYPE);
        } else {
            // Only the activity reference is kept, so the check always runs against the activity
            // passed at construction.
            this.activity.checkNavigationLoaded();
        }
    }
}
