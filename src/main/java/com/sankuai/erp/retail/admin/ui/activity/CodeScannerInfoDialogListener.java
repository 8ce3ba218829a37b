/*
 * Provides one shared dialog-button listener that dismisses the dialog it was pressed in; both
 * class initialization and each click are first routed through a Robust patch check.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CodeScannerInfoDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Single instance built in the static block below, reusable across dialogs because it carries
     * no state.
     */
    public static final DialogInterface.OnClickListener listener;

    public CodeScannerInfoDialogListener() {

    }

    static {
        // A patched initializer runs in place of the normal one, and the final field is then
        // assigned null so that both branches define it.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "a1dfb7b7536f69de6e6939cc256f8f04",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "a1dfb7b7536f69de6e6939cc256f8f04",
                    new Class[0], Void.TYPE);
            listener = null;
        } else {
            listener = new CodeScannerInfoDialogListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The normal path does not use which, but it is still boxed and passed so that a patch
        // sees the full signature.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                "b2992db9386d64ccc14d7db67916fa3e", 4611686018427387904L,
                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeRedirect, false,
                    "b2992db9386d64ccc14d7db67916fa3e", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The info dialog's only button closes it, so this listener keeps no activity reference.
            dialogInterface.dismiss();
        }
    }
}
