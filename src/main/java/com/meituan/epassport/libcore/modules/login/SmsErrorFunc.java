/*
 * onErrorResumeNext handler of the SMS chain. It carries the request map into the presenter, so
 * ErrorTransform can supply an observable that replaces the failed send.
 */
package com.meituan.epassport.libcore.modules.login;

import java.util.Map;

import rx.functions.Func1;

final public class SmsErrorFunc implements Func1 {
    private final LoginPresenterImpl presenter;
    private final Map params;

    private SmsErrorFunc(LoginPresenterImpl presenter, Map map) {
        this.presenter = presenter;
        this.params = map;
    }

    public static Func1 create(LoginPresenterImpl presenter, Map map) {
        return new SmsErrorFunc(presenter, map);
    }

    @Override
    public Object call(Object error) {
        return presenter.handleSmsError(params, (Throwable) error);
    }
}
