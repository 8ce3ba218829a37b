/*
 * Second filter predicate of the account login chain. It returns the presenter's strict response
 * check, and a false result drops the response before the success subscriber.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

final public class LoginResponseCheckFunc implements Func1 {
    private final LoginPresenterImpl presenter;

    private LoginResponseCheckFunc(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(LoginPresenterImpl presenter) {
        return new LoginResponseCheckFunc(presenter);
    }

    @Override
    public Object call(Object response) {
        return presenter.checkLoginResponseStrict((BizApiResponse) response);
    }
}
