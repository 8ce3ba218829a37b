/*
 * Wraps LoginPresenterImpl.checkLoginResponse as a raw Rx Func1 for use in an operator. Each item
 * is cast to BizApiResponse, so any other type throws ClassCastException.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

public final class LoginResponseFunc implements Func1 {

    private final LoginPresenterImpl presenter;

    private LoginResponseFunc(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(LoginPresenterImpl presenter) {
        return new LoginResponseFunc(presenter);
    }

    @Override
    public Object call(Object response) {
        return presenter.checkLoginResponse((BizApiResponse) response);
    }
}
