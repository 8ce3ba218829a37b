/*
 * Error callback of PasswordPhonePresenter's masked-mobile request. It casts the argument to
 * Throwable and calls onMaskMobileError, which hides progress and passes the error with the view
 * to ErrorHandler.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action1#call
 */
public final class PasswordPhoneMaskErrorAction implements rx.functions.Action1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneMaskErrorAction(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneMaskErrorAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        presenter.onMaskMobileError((java.lang.Throwable)arg);
    }
}
