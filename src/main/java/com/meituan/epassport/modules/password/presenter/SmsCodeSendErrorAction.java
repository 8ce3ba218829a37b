package com.meituan.epassport.modules.password.presenter;

/**
 * Hands the code request's failure to the presenter.
 */
public final class SmsCodeSendErrorAction implements rx.functions.Action1 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeSendErrorAction(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeSendErrorAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        // Meant for the error path only: a non-Throwable argument makes the cast throw
        // ClassCastException.
        presenter.onSendError((java.lang.Throwable) arg);
    }
}
