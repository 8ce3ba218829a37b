/*
 * onErrorResumeNext handler of the masked-mobile request. It returns the Observable from
 * handleSendServerError, whose dialog callback re-runs the masked-mobile request, and which always
 * re-emits an error so the subscriber's error callback still runs.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Func1#call
 */
public final class PasswordPhoneMaskErrorFunc implements rx.functions.Func1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneMaskErrorFunc(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneMaskErrorFunc(presenter);
    }

    @Override
    public java.lang.Object call(java.lang.Object arg) {
        return PasswordPhonePresenter.relayHandleSendServerError(presenter, (java.lang.Throwable)arg);
    }
}
