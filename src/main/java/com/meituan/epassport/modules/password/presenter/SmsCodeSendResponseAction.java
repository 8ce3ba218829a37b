package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * Hands the code request's answer to the presenter.
 */
public final class SmsCodeSendResponseAction implements rx.functions.Action1 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeSendResponseAction(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeSendResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        // Expects the whole BizApiResponse envelope; a stream already unwrapped to its data makes
        // this cast throw.
        SmsCodeVerifyPresenter.relayOnSmsCodeSent(presenter, (BizApiResponse) arg);
    }
}
