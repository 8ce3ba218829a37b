/*
 * Handles a button press on a CodeScannerActivity dialog by calling the activity's
 * onFirstDialogPositiveClick with the dialog and button index, unless a Robust patch intercepts.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CodeScannerFirstDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    private final CodeScannerActivity activity;

    public CodeScannerFirstDialogListener(CodeScannerActivity codeScannerActivity) {

        this.activity = codeScannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The int button index is boxed as an Integer for the Object array, while Integer.TYPE in
        // the Class array keeps the primitive signature; for example, which = -1
        // (DialogInterface.BUTTON_POSITIVE) travels as Integer(-1).
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                "7397309ae180a0c83c2247544c32a5e4", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                    "7397309ae180a0c83c2247544c32a5e4", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.activity.onFirstDialogPositiveClick(dialogInterface, which);
        }
    }
}
