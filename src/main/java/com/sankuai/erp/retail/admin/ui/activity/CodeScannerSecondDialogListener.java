/*
 * Sends a dialog button press to CodeScannerActivity.onFirstDialogNegativeClick, passing the
 * dialog and button index on, unless a Robust patch handles it first.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CodeScannerSecondDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Fixed at construction; a null value here would only surface as an exception when a button is
     * pressed.
     */
    private final CodeScannerActivity activity;

    public CodeScannerSecondDialogListener(CodeScannerActivity codeScannerActivity) {

        this.activity = codeScannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The index is boxed for the hook, so which = -2 (DialogInterface.BUTTON_NEGATIVE) would
        // be sent as Integer(-2), with Integer.TYPE declaring the primitive parameter.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                "43cb552e146619d1488575421fe22a6b", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                    "43cb552e146619d1488575421fe22a6b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.activity.onFirstDialogNegativeClick(dialogInterface, which);
        }
    }
}
