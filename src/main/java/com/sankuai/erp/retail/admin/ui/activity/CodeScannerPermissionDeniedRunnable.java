/*
 * Wraps a call to CodeScannerActivity.showFirstPermissionDeniedDialog in a Runnable, with a Robust
 * patch able to replace run.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CodeScannerPermissionDeniedRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    private final CodeScannerActivity activity;

    public CodeScannerPermissionDeniedRunnable(CodeScannerActivity codeScannerActivity) {

        this.activity = codeScannerActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "982e72a6eb1c4ce6c418c2e05bcd19ab",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "982e72a6eb1c4ce6c418c2e05bcd19ab",
                    new Class[0], Void.TYPE);
        } else {
            // Runs on whichever thread executes this Runnable, so any UI-thread requirement falls
            // to the code that runs or posts it.
            this.activity.showFirstPermissionDeniedDialog();
        }
    }
}
