package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * Hands the account lookup's answer to the presenter.
 */
public final class AccountInfoResponseAction implements rx.functions.Action1 {
    private final AccountInfoPresenter presenter;

    private AccountInfoResponseAction(AccountInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(AccountInfoPresenter presenter) {
        return new AccountInfoResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        // The argument must be the whole BizApiResponse envelope, not its unwrapped data; any
        // other type makes the cast throw.
        AccountInfoPresenter.relayOnAccountLoaded(presenter, (BizApiResponse) arg);
    }
}
