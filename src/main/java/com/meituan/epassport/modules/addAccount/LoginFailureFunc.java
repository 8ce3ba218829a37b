/*
 * Raw Func1 used as the second onErrorResumeNext handler in the add-account chain; it passes the
 * error to handleLoginFailure, which either ends the stream quietly or re-emits the error.
 */
package com.meituan.epassport.modules.addAccount;

import rx.functions.Func1;

public final class LoginFailureFunc implements Func1 {

    private final AddAccountPresenter presenter;

    private LoginFailureFunc(AddAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(AddAccountPresenter presenter) {
        return new LoginFailureFunc(presenter);
    }

    @Override
    public Object call(Object throwable) {
        return presenter.handleLoginFailure((Throwable) throwable);
    }

}
