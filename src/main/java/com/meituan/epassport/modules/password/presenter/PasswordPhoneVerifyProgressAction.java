/*
 * Subscribe-time hook of the SMS verification request. Unlike the mask and send hooks it carries
 * no flag, because showVerifyProgress always turns progress on.
 */
package com.meituan.epassport.modules.password.presenter;

/**
 * @see rx.functions.Action0#call
 */
public final class PasswordPhoneVerifyProgressAction implements rx.functions.Action0 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneVerifyProgressAction(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneVerifyProgressAction(presenter);
    }

    @Override
    public void call() {
        presenter.showVerifyProgress();
    }
}
