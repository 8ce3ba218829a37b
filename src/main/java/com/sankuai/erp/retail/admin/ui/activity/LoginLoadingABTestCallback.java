/*
 * Receives the AbTestManager's boolean result and passes it to
 * LoginLoadingActivity.onAbTestResult, after checking for a Robust patch on this callback.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;

public final class LoginLoadingABTestCallback implements AbTestManager.AbTestCallback {
    public static ChangeQuickRedirect changeRedirect;
    private final LoginLoadingActivity activity;

    public LoginLoadingABTestCallback(LoginLoadingActivity loginLoadingActivity) {

        this.activity = loginLoadingActivity;
    }

    @Override
    public void onResult(boolean result) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the Class array still
        // declares Boolean.TYPE; for example, result = false sends Byte 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                "11046b784bb360eac82b8c73c7ce5b03", 4611686018427387904L, new Class[]{Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                    "11046b784bb360eac82b8c73c7ce5b03", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The original boolean reaches the activity untouched.
            this.activity.onAbTestResult(result);
        }
    }
}
