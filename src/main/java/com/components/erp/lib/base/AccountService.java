/*
 * Account operations that AccountManager2 forwards to a delegate, plus the callback and launcher
 * types used around sign-in.
 */
package com.components.erp.lib.base;

import android.app.Activity;

import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.waimai.bean.AccountInfo;

/**
 * 账号相关接口
 */

public interface AccountService {

    boolean hasBindPoi();

    String getPoiId();

    void bindPoi();

    /**
     * Async result: onFailure carries a message and a code, such as -1 for a network failure in
     * TenantBindingListener.
     */
    interface ResultCallback<T> {
        void onSuccess(T t);

        void onFailure(String msg, int code);
    }

    void modifyPassword(Activity activity);

    void bindPhone(Activity activity);

    String getToken();

    String getBizAcctId();

    String getPartKey();

    String getLogin();

    void logout();

    void logoutAndNotify();

    void login();

    void showBindTip();

    interface AccountLauncher {
        String getAction();

        void launch(BaseActivity activity, AccountInfo accountInfo);
    }
}
