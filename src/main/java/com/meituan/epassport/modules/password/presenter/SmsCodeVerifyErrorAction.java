package com.meituan.epassport.modules.password.presenter;

/**
 * Hands the code check's failure to the presenter.
 */
public final class SmsCodeVerifyErrorAction implements rx.functions.Action1 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeVerifyErrorAction(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeVerifyErrorAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        // Routed through the presenter's static relay; any non-Throwable argument makes the cast
        // throw ClassCastException.
        SmsCodeVerifyPresenter.relayOnVerifyError(presenter, (java.lang.Throwable) arg);
    }
}
