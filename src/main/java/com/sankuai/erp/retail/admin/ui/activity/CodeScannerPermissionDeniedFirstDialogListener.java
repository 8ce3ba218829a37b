/*
 * Turns a dialog button press into a call to CodeScannerActivity.onSecondDialogPositiveClick,
 * forwarding the dialog and button index, unless a Robust patch takes over.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CodeScannerPermissionDeniedFirstDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Final and set in the constructor, so it stays fixed for the listener's life.
     */
    private final CodeScannerActivity activity;

    public CodeScannerPermissionDeniedFirstDialogListener(CodeScannerActivity codeScannerActivity) {

        this.activity = codeScannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Both the dialog and the index go to the patch hook, and a fresh Integer box is made on
        // every click.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                "183009ff09a9c7b598a2bb6c675e1e85", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                    "183009ff09a9c7b598a2bb6c675e1e85", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.activity.onSecondDialogPositiveClick(dialogInterface, which);
        }
    }
}
