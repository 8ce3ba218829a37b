/*
 * Subscribe-time hook of the masked-mobile request that sets the view's progress to the flag fixed
 * at creation.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action0#call
 */
public final class PasswordPhoneMaskProgressAction implements rx.functions.Action0 {
    private final PasswordPhonePresenter presenter;
    /**
     * Set to true when the call comes from getMaskMobile and to false for the quiet retry from
     * onSendCodeSaved, so the retry shows no new spinner.
     */
    private final boolean loading;

    private PasswordPhoneMaskProgressAction(PasswordPhonePresenter presenter, boolean loading) {
        this.presenter = presenter;
        this.loading = loading;
    }

    public static rx.functions.Action0 create(PasswordPhonePresenter presenter, boolean loading) {
        return new PasswordPhoneMaskProgressAction(presenter, loading);
    }

    @Override
    public void call() {
        PasswordPhonePresenter.relayShowMaskProgress(presenter, loading);
    }
}
