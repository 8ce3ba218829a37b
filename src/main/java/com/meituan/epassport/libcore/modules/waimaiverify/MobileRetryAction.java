/*
 * Retry callback for mobile login that holds the original request params; when invoked with extra
 * fields it has the presenter merge them into that same map, so they remain for any later retry,
 * and then resend.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Action1;

public final class MobileRetryAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;
    private final Map params;

    private MobileRetryAction(WaimaiVerifyPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter,
                                                 Map params) {
        return new MobileRetryAction(presenter, params);
    }

    @Override
    public void call(Object p1) {
        presenter.retryMobileLogin(this.params, (Map) p1);
    }
}
