/*
 * Two-argument callback that handleMaskServerError sets on its dialog. It casts both codes to
 * String and calls onVerifyCodeSaved, which stores them in params and quietly re-sends the SMS
 * request.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Func2#call
 */
public final class PasswordPhoneRequestCodeFunc implements rx.functions.Func2 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneRequestCodeFunc(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Func2 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneRequestCodeFunc(presenter);
    }

    @Override
    public java.lang.Object call(java.lang.Object requestCode, java.lang.Object responseCode) {
        return presenter.onVerifyCodeSaved((java.lang.String)requestCode,(java.lang.String)responseCode);
    }
}
