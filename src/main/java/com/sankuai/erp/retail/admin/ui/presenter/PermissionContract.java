/*
 * The callback that the admin check uses to obtain a Context and report its result.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import android.content.Context;

public interface PermissionContract {
    interface PermissionView {
        Context getContext();
        void getPermissionResult(boolean has);
    }
}
