/*
 * Callback handed to ErrorTransform for mobile login. The map it receives is sent as a new mobile
 * login request, which shows loading again.
 */
package com.meituan.epassport.libcore.modules.login;

import java.util.Map;

import rx.functions.Action1;

final public class MobileLoginRequestAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private MobileLoginRequestAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new MobileLoginRequestAction(presenter);
    }

    @Override
    public void call(Object params) {
        presenter.doMobileLogin((Map) params);
    }
}
