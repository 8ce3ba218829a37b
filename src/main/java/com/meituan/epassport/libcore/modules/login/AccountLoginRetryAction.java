/*
 * Callback handed to ErrorTransform.handleError. Whatever map it receives becomes the full
 * parameter set of a fresh account login for the captured info.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

import java.util.Map;

import rx.functions.Action1;

final public class AccountLoginRetryAction implements Action1 {
    private final LoginPresenterImpl presenter;
    /**
     * Kept so that a successful retry still stores the same login info.
     */
    private final AccountLoginInfo info;

    private AccountLoginRetryAction(LoginPresenterImpl presenter, AccountLoginInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    public static Action1 create(LoginPresenterImpl presenter, AccountLoginInfo info) {
        return new AccountLoginRetryAction(presenter, info);
    }

    @Override
    public void call(Object params) {
        presenter.retryAccountLogin(info, (Map) params);
    }
}
