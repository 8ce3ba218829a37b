/*
 * Runs a login through the abstract requestLogin and reports the outcome to the rest of the app as
 * a package-scoped broadcast. On success it clears the SDK login callback and then broadcasts
 * success. On failure it shows a toast, broadcasts failure, and logs the account out. Subclasses
 * supply only the actual login request.
 */
package com.components.erp.lib.passport.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AccountService;
import com.components.erp.lib.settle.bean.TenantState;
import com.components.erp.lib.util.ToastUtils;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.epassport.EPassportSDK;
import com.sankuai.erp.settle.lib.R;

/**
 * 登录监听基类
 * 使用EPassport库进行账号的登录
 */
public abstract class BaseLoginListener implements PassportListener {

    @Override
    public void login() {
        // The callback is typed to TenantState, so subclasses must deliver a TenantState to
        // onSuccess.
        requestLogin(new AccountService.ResultCallback<TenantState>() {
            @Override
            public void onSuccess(final TenantState tenantState) {
                // Clears the SDK's login callback before announcing success.
                EPassportSDK.getInstance().setLoginCallback(null);

                broadcastAction("passport.action.login.success");
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // An empty or null server message falls back to the generic passport_login_fail
                // string, so the user always sees a toast.
                if (TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showResource(R.string.passport_login_fail);
                } else {
                    ToastUtils.showMessage(errorMessage);
                }

                // The failure broadcast goes out before logout, so receivers see it while the
                // account state is not yet reset.
                broadcastAction("passport.action.login.fail");

                // 回退登录状态
                AccountManager2.getInstance().logout();
            }
        });
    }


    /**
     * Implementations perform the login and must call exactly one of onSuccess or onFailure on the
     * given callback.
     */
    protected abstract <T> void requestLogin(AccountService.ResultCallback<T> callback);

    protected void broadcastAction(String action) {
        Intent intent = new Intent(action);
        // Limiting the intent to this app's package keeps the login broadcasts inside the app.
        intent.setPackage(AppUtils.getPackageName());
        AppUtils.getContext().sendBroadcast(intent);
    }
}
