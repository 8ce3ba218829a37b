/*
 * onErrorResumeNext handler of the mobile login chain. It keeps the request map so the presenter
 * can hand it to ErrorTransform, whose observable replaces the failed request.
 */
package com.meituan.epassport.libcore.modules.login;

import java.util.Map;

import rx.functions.Func1;

final public class MobileLoginErrorFunc implements Func1 {
    private final LoginPresenterImpl presenter;
    private final Map params;

    private MobileLoginErrorFunc(LoginPresenterImpl presenter, Map map) {
        this.presenter = presenter;
        this.params = map;
    }

    public static Func1 create(LoginPresenterImpl presenter, Map map) {
        return new MobileLoginErrorFunc(presenter, map);
    }

    @Override
    public Object call(Object error) {
        return presenter.handleMobileLoginError(params, (Throwable) error);
    }
}
