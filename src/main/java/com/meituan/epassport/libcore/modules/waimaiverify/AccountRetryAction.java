/*
 * Retry callback for the account-login fallback path: it keeps the original params, and when
 * called with a map of extra fields it has the presenter merge them into those params and log in
 * again.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Action1;

public final class AccountRetryAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;
    private final Map params;

    private AccountRetryAction(WaimaiVerifyPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter, Map params) {
        return new AccountRetryAction(presenter, params);
    }

    @Override
    public void call(Object p1) {
        presenter.retryAccountLogin(this.params, (Map) p1);
    }
}
