/*
 * Error callback of ResetPasswordPresenter's reset request. It casts the argument to Throwable and
 * relays it to onResetError, which hides progress and then passes the error and view to
 * ErrorHandler.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action1#call
 */
public final class ResetPasswordErrorAction implements rx.functions.Action1 {
    private final ResetPasswordPresenter presenter;

    private ResetPasswordErrorAction(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(ResetPasswordPresenter presenter) {
        return new ResetPasswordErrorAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        ResetPasswordPresenter.relayOnResetError(presenter, (java.lang.Throwable)arg);
    }
}
