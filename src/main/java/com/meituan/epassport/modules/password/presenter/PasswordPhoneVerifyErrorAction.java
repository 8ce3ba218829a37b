/*
 * Error callback of the SMS verification request. It casts the argument to Throwable and relays it
 * to onVerifyError, which hides progress and passes the error with the view to ErrorHandler.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action1#call
 */
public final class PasswordPhoneVerifyErrorAction implements rx.functions.Action1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneVerifyErrorAction(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneVerifyErrorAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        PasswordPhonePresenter.relayOnVerifyError(presenter, (java.lang.Throwable)arg);
    }
}
