/*
 * Bridges the first onErrorResumeNext of the account-login chain to the presenter: each error,
 * paired with the params the request was built from, goes to handleAccountLoginError, and the
 * Observable it returns replaces the failed stream.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Func1;

public final class AccountLoginErrorFunc implements Func1 {
    private final WaimaiVerifyPresenterImpl presenter;
    private final Map params;

    private AccountLoginErrorFunc(WaimaiVerifyPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Func1 create(WaimaiVerifyPresenterImpl presenter, Map params) {
        return new AccountLoginErrorFunc(presenter, params);
    }

    @Override
    public Object call(Object p1) {
        return this.presenter.handleAccountLoginError(this.params, (Throwable) p1);
    }
}
