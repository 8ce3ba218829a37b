/*
 * Forwards clicks to the AboutActivity it was built with, calling onUserAgreementClick unless a
 * Robust patch handles the click.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AboutActivitySecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Kept for the listener's lifetime, so the activity stays reachable as long as something holds
     * this listener.
     */
    private final AboutActivity activity;

    public AboutActivitySecondClickListener(AboutActivity aboutActivity) {

        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        // A true result means the patch already ran, so the activity is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "2331a2be20db4b3b4a438add33800616",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "2331a2be20db4b3b4a438add33800616", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onUserAgreementClick(view);
        }
    }
}
