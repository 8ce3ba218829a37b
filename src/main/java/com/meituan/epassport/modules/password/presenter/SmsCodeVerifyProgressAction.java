package com.meituan.epassport.modules.password.presenter;

/**
 * Shows the waiting state when the code check is subscribed.
 */
public final class SmsCodeVerifyProgressAction implements rx.functions.Action0 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeVerifyProgressAction(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeVerifyProgressAction(presenter);
    }

    @Override
    public void call() {
        // Fires at each subscription of the check, on the subscribing thread, before the answer
        // arrives.
        presenter.showVerifyProgress();
    }
}
