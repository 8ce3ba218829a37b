package com.meituan.epassport.modules.password.presenter;

/**
 * Takes the security check's request and response codes and repeats the code request.
 */
public final class SmsCodeSavedFunc implements rx.functions.Func2 {
    private final SmsCodeVerifyPresenter presenter;

    private SmsCodeSavedFunc(SmsCodeVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func2 create(SmsCodeVerifyPresenter presenter) {
        return new SmsCodeSavedFunc(presenter);
    }

    @Override
    public java.lang.Object call(java.lang.Object first, java.lang.Object second) {
        // first is the check's request code, second its response code; whatever onCodeSaved
        // returns is passed on unchanged.
        return presenter.onCodeSaved((java.lang.String) first, (java.lang.String) second);
    }
}
