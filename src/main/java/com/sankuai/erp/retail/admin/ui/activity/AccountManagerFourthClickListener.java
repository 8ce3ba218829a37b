/*
 * Sends a click to the owning AccountManagerActivity's onEyeToggleClicked, or to a Robust patch
 * when one is installed for this method.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountManagerFourthClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Set once in the constructor; the listener holds no other state.
     */
    private final AccountManagerActivity activity;

    public AccountManagerFourthClickListener(AccountManagerActivity accountManagerActivity) {

        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        // Only one branch runs per click: either the patched body or the activity handler, never
        // both.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "c6b1f896dfd8f5417e3246f46d4a36e9",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "c6b1f896dfd8f5417e3246f46d4a36e9", new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onEyeToggleClicked(view);
        }
    }
}
