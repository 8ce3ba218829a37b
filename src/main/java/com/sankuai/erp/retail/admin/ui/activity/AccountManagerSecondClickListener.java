/*
 * Passes clicks through to AccountManagerActivity.onChangePhoneClicked, first letting a Robust
 * patch claim the call.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountManagerSecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Strong reference to the activity supplied by the caller; a null activity would fail at click
     * time, not at construction.
     */
    private final AccountManagerActivity activity;

    public AccountManagerSecondClickListener(AccountManagerActivity accountManagerActivity) {

        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "0f018366ec5ec2f10de31fa99d59cd48",
                4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false,
                    "0f018366ec5ec2f10de31fa99d59cd48", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is passed on unchanged.
            this.activity.onChangePhoneClicked(view);
        }
    }
}
