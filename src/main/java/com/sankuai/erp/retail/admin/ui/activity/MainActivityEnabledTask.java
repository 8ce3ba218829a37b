/*
 * Runnable that hands a fixed show-bar flag to MainActivity.onBottomBarChangeOnMain when run. A
 * registered Robust patch for run takes over the call instead.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivityEnabledTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private final MainActivity activity;
    /**
     * Fixed at construction, so each task instance always reports the same flag no matter when or
     * how often it is run.
     */
    private final boolean showBar;

    public MainActivityEnabledTask(MainActivity mainActivity, boolean showBar) {
        this.activity = mainActivity;
        this.showBar = showBar;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d2d3e66d870af3fc2289778f2240fa7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d2d3e66d870af3fc2289778f2240fa7c", new Class[0], Void.TYPE);
        } else {
            this.activity.onBottomBarChangeOnMain(this.showBar);
        }
    }
}
