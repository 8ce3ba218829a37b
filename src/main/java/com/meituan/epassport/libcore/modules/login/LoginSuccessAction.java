/*
 * Callback that the strict check hands to NetworkSchedulers.checkResponse. It casts the value to
 * User and has the presenter report a successful login to the view.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.modules.login.model.User;

import rx.functions.Action1;

final public class LoginSuccessAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private LoginSuccessAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new LoginSuccessAction(presenter);
    }

    @Override
    public void call(Object user) {
        presenter.notifyLoginSuccess((User) user);
    }
}
