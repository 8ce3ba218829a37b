/*
 * Action0 used as the doOnSubscribe hook of the change-password chain. When the request is
 * subscribed, call asks the presenter to show its loading state.
 */
package com.meituan.epassport.component;

import rx.functions.Action0;

public final class ShowLoadingAction implements Action0 {
    private final ChangePasswordPresenter presenter;

    private ShowLoadingAction(ChangePasswordPresenter changePasswordPresenter) {
        this.presenter = changePasswordPresenter;
    }

    public static Action0 create(ChangePasswordPresenter changePasswordPresenter) {
        return new ShowLoadingAction(changePasswordPresenter);
    }

    @Override
    public void call() {
        this.presenter.showLoading();
    }
}
