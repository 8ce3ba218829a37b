/*
 * Callback built by validateAccountResponse; it receives a User and forwards it to onUserLoaded,
 * which calls the view's login-success method.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.modules.login.model.User;

import rx.functions.Action1;

public final class UserLoadedAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private UserLoadedAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new UserLoadedAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onUserLoaded((User) p1);
    }
}
