package com.meituan.epassport.modules.password.presenter;

/**
 * Builds the code request from the verification key and code.
 */
public final class SmsCodeRequestFunc implements rx.functions.Func2 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeRequestFunc(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func2 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeRequestFunc(presenter);
    }

    @Override
    public java.lang.Object call(java.lang.Object first, java.lang.Object second) {
        // Order matters: first goes to requestSmsCode's first parameter, second to its second;
        // swapping the inputs swaps them.
        return presenter.requestSmsCode((java.lang.String) first, (java.lang.String) second);
    }
}
