package com.meituan.epassport.modules.password.presenter;

/**
 * Sets the waiting state when the code request is subscribed; false on a repeat after the check.
 */
public final class SmsCodeSendProgressAction implements rx.functions.Action0 {
    private final SmsCodeVerifyPresenter presenter;
    /**
     * False for the repeat request after the security check, true for the first request.
     */
    private final boolean loading;

    private SmsCodeSendProgressAction(SmsCodeVerifyPresenter presenter, boolean loading) {
        this.presenter = presenter;
        this.loading = loading;
    }

    public static rx.functions.Action0 create(SmsCodeVerifyPresenter presenter, boolean loading) {
        return new SmsCodeSendProgressAction(presenter, loading);
    }

    @Override
    public void call() {
        SmsCodeVerifyPresenter.relayShowSendProgress(presenter, loading);
    }
}
