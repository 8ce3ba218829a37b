/*
 * Adapts a NavigationManager result callback to LoginLoadingActivity.onNavigationResult,
 * forwarding the boolean unless a Robust patch takes the call.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;

public final class LoginLoadingBindInfoCallback implements NavigationManager.ResultCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Target activity, fixed at construction; the callback keeps it reachable until the callback
     * itself is released.
     */
    private final LoginLoadingActivity activity;

    public LoginLoadingBindInfoCallback(LoginLoadingActivity loginLoadingActivity) {

        this.activity = loginLoadingActivity;
    }

    @Override
    public void onResult(boolean result) {
        // A true result is sent to the hook as Byte 1 and false as Byte 0, matching the byte
        // encoding used on the accessDispatch call.
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                "be5846f1aa10b0f55bba5ba9853ecf3d", 4611686018427387904L, new Class[]{Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                    "be5846f1aa10b0f55bba5ba9853ecf3d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.activity.onNavigationResult(result);
        }
    }
}
