/*
 * Subscribe-time hook of the SMS send request that sets the view's progress to the flag fixed at
 * creation.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action0#call
 */
public final class PasswordPhoneSendProgressAction implements rx.functions.Action0 {
    private final PasswordPhonePresenter presenter;
    /**
     * Set to true when the call comes from sendSmsForPassword and to false when onVerifyCodeSaved
     * retries after a dialog, so the retry shows no spinner.
     */
    private final boolean loading;

    private PasswordPhoneSendProgressAction(PasswordPhonePresenter presenter, boolean loading) {
        this.presenter = presenter;
        this.loading = loading;
    }

    public static rx.functions.Action0 create(PasswordPhonePresenter presenter, boolean loading) {
        return new PasswordPhoneSendProgressAction(presenter, loading);
    }

    @Override
    public void call() {
        PasswordPhonePresenter.relayShowSendProgress(presenter, loading);
    }
}
