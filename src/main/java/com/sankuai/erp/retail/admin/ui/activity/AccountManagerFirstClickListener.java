/*
 * Routes a click to AccountManagerActivity.onChangePasswordClicked with the clicked view, after
 * giving a Robust patch the chance to replace the handler.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountManagerFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Must be non-null, because onClick dereferences it without a check.
     */
    private final AccountManagerActivity activity;

    public AccountManagerFirstClickListener(AccountManagerActivity accountManagerActivity) {

        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        // accessDispatch is called with the same arguments and signature, so the patch receives
        // this view.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "5d2a0fce15f1cded7f6b25e1fdb8d2eb",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "5d2a0fce15f1cded7f6b25e1fdb8d2eb", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onChangePasswordClicked(view);
        }
    }
}
