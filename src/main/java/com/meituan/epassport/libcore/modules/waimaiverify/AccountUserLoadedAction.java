/*
 * Callback given to the account response check; when it receives a User it forwards it to
 * onAccountUserLoaded, which reports the successful login to the view.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.modules.login.model.User;

import rx.functions.Action1;

public final class AccountUserLoadedAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private AccountUserLoadedAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new AccountUserLoadedAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onAccountUserLoaded((User) p1);
    }
}
