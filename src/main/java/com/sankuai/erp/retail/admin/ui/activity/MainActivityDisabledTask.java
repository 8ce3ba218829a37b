/*
 * Runnable that hands a fixed show-bar flag to MainActivity.onBottomBarChangeOnUi when run. A
 * registered Robust patch for run takes over the call instead.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivityDisabledTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    private final MainActivity activity;
    /**
     * Captured once in the constructor, so the flag delivered is the one chosen when the task was
     * built, not any later activity state.
     */
    private final boolean showBar;

    public MainActivityDisabledTask(MainActivity mainActivity, boolean showBar) {
        this.activity = mainActivity;
        this.showBar = showBar;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "06f6e7ac6570d758583d01684b7c7274", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "06f6e7ac6570d758583d01684b7c7274", new Class[0], Void.TYPE);
        } else {
            this.activity.onBottomBarChangeOnUi(this.showBar);
        }
    }
}
