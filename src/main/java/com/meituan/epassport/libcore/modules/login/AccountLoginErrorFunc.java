/*
 * Adapts the first onErrorResumeNext step of the account login chain. It keeps the request map and
 * the login info, so the presenter can turn a thrown error into a replacement observable.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

import java.util.Map;

import rx.functions.Func1;

final public class AccountLoginErrorFunc implements Func1 {
    private final LoginPresenterImpl presenter;
    private final Map params;
    private final AccountLoginInfo info;

    private AccountLoginErrorFunc(LoginPresenterImpl presenter, Map params, AccountLoginInfo info) {
        this.presenter = presenter;
        this.params = params;
        this.info = info;
    }

    public static Func1 create(LoginPresenterImpl presenter, Map map,
            AccountLoginInfo accountLoginInfo) {
        return new AccountLoginErrorFunc(presenter, map, accountLoginInfo);
    }

    @Override
    public Object call(Object error) {
        // The cast holds because Rx passes a Throwable to error handlers.
        return presenter.handleAccountLoginError(params, info, (Throwable) error);
    }
}
