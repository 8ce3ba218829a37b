/*
 * Callback handed to ErrorTransform.handleLoginError. The map it receives is merged into the
 * captured request map, and the account login is sent again.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

import java.util.Map;

import rx.functions.Action1;

final public class AccountLoginMergeAction implements Action1 {
    private final LoginPresenterImpl presenter;
    private final Map params;
    private final AccountLoginInfo info;

    private AccountLoginMergeAction(LoginPresenterImpl presenter, Map params, AccountLoginInfo info) {
        this.presenter = presenter;
        this.params = params;
        this.info = info;
    }

    public static Action1 create(LoginPresenterImpl presenter, Map params, AccountLoginInfo info) {
        return new AccountLoginMergeAction(presenter, params, info);
    }

    @Override
    public void call(Object extraParams) {
        // The captured map is the same instance the chain was built with, so the merged keys stay
        // in it for any later retry.
        presenter.mergeAndRetryAccountLogin(params, info, (Map) extraParams);
    }
}
