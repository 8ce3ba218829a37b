/*
 * Adapts the presenter's account-login fallback handler to an RxJava Func1. When an error reaches
 * the second onErrorResumeNext, it passes the captured request params and the Throwable along, and
 * returns the Observable that replaces the stream.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Func1;

public final class AccountFallbackFunc implements Func1 {
    private final WaimaiVerifyPresenterImpl presenter;
    private final Map params;

    private AccountFallbackFunc(WaimaiVerifyPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Func1 create(WaimaiVerifyPresenterImpl presenter, Map params) {
        return new AccountFallbackFunc(presenter, params);
    }

    @Override
    public Object call(Object p1) {
        return this.presenter.handleAccountLoginFallback(this.params, (Throwable) p1);
    }
}
