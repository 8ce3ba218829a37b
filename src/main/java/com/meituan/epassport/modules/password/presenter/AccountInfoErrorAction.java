package com.meituan.epassport.modules.password.presenter;

/**
 * Hands the account lookup's failure to the presenter.
 */
public final class AccountInfoErrorAction implements rx.functions.Action1 {
    private final AccountInfoPresenter presenter;

    private AccountInfoErrorAction(AccountInfoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Raw Action1, so the argument must be a Throwable or the cast throws ClassCastException.
     */
    public static rx.functions.Action1 create(AccountInfoPresenter presenter) {
        return new AccountInfoErrorAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        AccountInfoPresenter.relayOnLoadError(presenter, (java.lang.Throwable) arg);
    }
}
