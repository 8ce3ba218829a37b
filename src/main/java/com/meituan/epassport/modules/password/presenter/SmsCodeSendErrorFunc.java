package com.meituan.epassport.modules.password.presenter;

/**
 * Lets the presenter answer a failed code request, with the security check when the server asks for it.
 */
public final class SmsCodeSendErrorFunc implements rx.functions.Func1 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeSendErrorFunc(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func1 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeSendErrorFunc(presenter);
    }

    @Override
    public java.lang.Object call(java.lang.Object arg) {
        // The presenter chooses between the security check and passing the failure on; this only
        // casts and forwards.
        return SmsCodeVerifyPresenter.relayHandleServerError(presenter, (java.lang.Throwable) arg);
    }
}
