/*
 * Forwards clicks to the AboutActivity given at construction, invoking onPrivacyPolicyClick when
 * no Robust patch intercepts.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutActivityThirdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    private final AboutActivity activity;

    public AboutActivityThirdClickListener(AboutActivity aboutActivity) {

        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // The view is packed into an Object array, and a matching Class array describes it, so the
        // patch hook can match the onClick(View) signature.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "198ee5f4398b4ca8366f878ed2e96790",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "198ee5f4398b4ca8366f878ed2e96790", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onPrivacyPolicyClick(view);
        }
    }
}
