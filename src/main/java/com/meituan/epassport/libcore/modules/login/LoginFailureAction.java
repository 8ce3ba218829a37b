/*
 * Last error subscriber of the account login chain, reached once both error handlers have let an
 * error through. It casts the error to Throwable and reports it to the presenter.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

final public class LoginFailureAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private LoginFailureAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new LoginFailureAction(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onLoginFailure((Throwable) error);
    }
}
