/*
 * Subscribe-time hook of the reset request. It calls the presenter's showLoading, which turns
 * progress on before the request's result or error can hide it.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action0#call
 */
public final class ResetPasswordShowLoadingAction implements rx.functions.Action0 {
    private final ResetPasswordPresenter presenter;

    private ResetPasswordShowLoadingAction(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(ResetPasswordPresenter presenter) {
        return new ResetPasswordShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
