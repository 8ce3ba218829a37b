/*
 * Reacts to permission-change notifications by asking the AccountManagerActivity to rerun
 * checkShowAdmin, unless a Robust patch overrides the callback.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;

public final class AccountManagerPermissionCallback implements PermissionChangeListener {
    public static ChangeQuickRedirect changeRedirect;
    private final AccountManagerActivity activity;

    public AccountManagerPermissionCallback(AccountManagerActivity accountManagerActivity) {

        this.activity = accountManagerActivity;
    }

    @Override
    public void onPermissionChanged() {
        // The callback takes no arguments, so empty Object and Class arrays describe it to the
        // patch hook.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "742c540b02bb0cfbdd11ea86842e477e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "742c540b02bb0cfbdd11ea86842e477e",
                    new Class[0], Void.TYPE);
        } else {
            // Runs on whatever thread delivers the notification, because this class does not
            // switch threads.
            this.activity.checkShowAdmin();
        }
    }
}
