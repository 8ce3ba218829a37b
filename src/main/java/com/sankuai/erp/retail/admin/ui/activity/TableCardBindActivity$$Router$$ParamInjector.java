/*
 * Copies the "tips" and "qrcode" string extras from a TableCardBindActivity's intent into that
 * activity's public fields of the same names. The object passed to inject must be a
 * TableCardBindActivity, or the cast fails with ClassCastException.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class TableCardBindActivity$$Router$$ParamInjector implements ParamInjector {
    /**
     * Robust hotfix hook; while it is null, no patch is active and both bodies below run as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TableCardBindActivity$$Router$$ParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bedf7be7f293bfbce5d9410487583d71", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bedf7be7f293bfbce5d9410487583d71", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object obj) {
        // When a loaded patch supports inject, the call is handed to the patch and the copying
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3c7c68d1342baec1d5307f28468126a9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3c7c68d1342baec1d5307f28468126a9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        TableCardBindActivity activity = (TableCardBindActivity) obj;
        // getExtras() returns null when the intent has no extras; the fields then keep their values.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The field's current value is the default, so a missing key leaves tips or qrcode
        // unchanged rather than setting it to null.
        activity.tips = bundle.getString("tips", activity.tips);
        activity.qrcode = bundle.getString("qrcode", activity.qrcode);
    }
}
