package com.meituan.epassport.modules.password.presenter;

/**
 * Shows the loading state when the account lookup is subscribed.
 */
public final class AccountInfoShowLoadingAction implements rx.functions.Action0 {
    private final AccountInfoPresenter presenter;

    private AccountInfoShowLoadingAction(AccountInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(AccountInfoPresenter presenter) {
        return new AccountInfoShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        // Runs at each subscription of the lookup, on the subscribing thread, before any answer
        // arrives.
        presenter.showLoading();
    }
}
