/*
 * Connects a view's click to AccountManagerActivity.onSecurityCenterClicked, checking a Robust
 * patch hook before the call.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountManagerThirdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The only per-instance state, fixed at construction.
     */
    private final AccountManagerActivity activity;

    public AccountManagerThirdClickListener(AccountManagerActivity accountManagerActivity) {

        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        // When isSupport returns false, the method falls through to the activity call below, which
        // is the normal path when no patch is loaded.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "8ef0b37d2771468befe62ad75f7bed94",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "8ef0b37d2771468befe62ad75f7bed94", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onSecurityCenterClicked(view);
        }
    }
}
