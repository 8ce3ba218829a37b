/*
 * Holds one shared, stateless listener that forwards any click to AboutActivity's static
 * onCheckUpdateClick, unless a Robust patch takes the call first.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutActivityFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Created once at class load; with no instance state, the same object can serve every view.
     */
    public static final View.OnClickListener listener;

    public AboutActivityFirstClickListener() {

    }

    static {
        // If a patch claims this initializer, its body runs instead, and the final field must
        // still be assigned on this branch, so it is set to null.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "0500af9d053832c5ce5b4ed0c472a3ba",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "0500af9d053832c5ce5b4ed0c472a3ba",
                    new Class[0], Void.TYPE);
            listener = null;
        } else {
            listener = new AboutActivityFirstClickListener();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "94bb4153f3795ae3632b0eb881210bb7",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "94bb4153f3795ae3632b0eb881210bb7", new Class[]{View.class}, Void.TYPE);
        } else {
            AboutActivity.onCheckUpdateClick(view);
        }
    }
}
