/*
 * Error-resume function for the SMS request chain: it pairs each Throwable with the params used
 * for the request, and the Observable that handleSmsError returns replaces the failed stream
 * downstream.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Func1;

public final class SmsErrorFunc implements Func1 {
    private final WaimaiVerifyPresenterImpl presenter;
    private final Map params;

    private SmsErrorFunc(WaimaiVerifyPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    public static Func1 create(WaimaiVerifyPresenterImpl presenter, Map params) {
        return new SmsErrorFunc(presenter, params);
    }

    @Override
    public Object call(Object p1) {
        return this.presenter.handleSmsError(this.params, (Throwable) p1);
    }
}
