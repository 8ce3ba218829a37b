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
     * Failure codes are either server or HTTP codes, or -1 for network errors, as reported in
     * TenantBindingListener.
     */
    interface ResultCallback<T> {
        void onSuccess(T t);

        void onFailure(String msg, int code);
    }

    void modifyPassword2(Activity activity);

    void bindPhone2(Activity activity);

    String getToken2();

    String getBizAcctId2();

    String getPartKey2();

    String getLogin2();

    void logout2();

    void logoutAndNotify();

    void login();

    void showBindTip();

    /**
     * Maps an action string to a launcher that opens the screen for a given account.
     */
    interface AccountLauncher {
        String getAction();

        void launch(BaseActivity activity, AccountInfo accountInfo);
    }
}
