package com.meituan.epassport.modules.addAccount;

import rx.functions.Func2;

/**
 * Adapts loginWithAccount to a raw Func2. Both arguments must be Strings or the casts throw
 * ClassCastException.
 */
public final class LoginWithAccountFunc implements Func2 {

    private final AddAccountPresenter presenter;

    private LoginWithAccountFunc(AddAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func2 of(AddAccountPresenter presenter) {
        return new LoginWithAccountFunc(presenter);
    }

    @Override
    public Object call(Object account, Object password) {
        return presenter.loginWithAccount((String) account, (String) password);
    }

}
