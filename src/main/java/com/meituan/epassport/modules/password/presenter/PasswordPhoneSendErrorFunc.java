/*
 * onErrorResumeNext handler of the SMS send request. It returns the Observable from
 * handleMaskServerError, whose dialog callback re-sends the SMS, and which always ends in an error
 * for the subscriber.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Func1#call
 */
public final class PasswordPhoneSendErrorFunc implements rx.functions.Func1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneSendErrorFunc(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneSendErrorFunc(presenter);
    }

    @Override
    public java.lang.Object call(java.lang.Object arg) {
        return PasswordPhonePresenter.relayHandleMaskServerError(presenter, (java.lang.Throwable)arg);
    }
}
