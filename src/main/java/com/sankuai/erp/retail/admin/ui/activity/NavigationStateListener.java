/*
 * Callback given to NavigationManager that passes the boolean outcome of a navigation load on to
 * MainActivity.onNavigationLoaded. When a Robust patch is registered for onResult, the patch
 * receives the result and the activity is not called.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;

public final class NavigationStateListener implements NavigationManager.ResultCallback {
    public static ChangeQuickRedirect quickRedirect;
    private final MainActivity activity;

    public NavigationStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager.ResultCallback
    public void onResult(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array, while the Class
        // array still declares a primitive boolean parameter.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "37b8c891b9d6dfc7c6ed7b2fc6656aa6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "37b8c891b9d6dfc7c6ed7b2fc6656aa6", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.activity.onNavigationLoaded(z);
        }
    }
}
