/*
 * Click listener that passes each click, with its clicked view, to
 * SecurityCenterActivity.onUnregisterClick. When a Robust patch is registered for onClick, the
 * patch handles the click instead.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecurityCenterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final SecurityCenterActivity activity;

    public SecurityCenterClickListener(SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "7f2a30213cae14e105221384586cb29a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "7f2a30213cae14e105221384586cb29a", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view is forwarded unchanged, so the activity can tell which view was clicked.
            this.activity.onUnregisterClick(view);
        }
    }
}
