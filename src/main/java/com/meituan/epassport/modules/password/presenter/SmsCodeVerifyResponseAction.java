package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * Hands the code check's answer to the presenter.
 */
public final class SmsCodeVerifyResponseAction implements rx.functions.Action1 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeVerifyResponseAction(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeVerifyResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        // Expects the whole BizApiResponse envelope; a stream already unwrapped to its data makes
        // this cast throw.
        SmsCodeVerifyPresenter.relayOnSmsCodeVerified(presenter, (BizApiResponse) arg);
    }
}
