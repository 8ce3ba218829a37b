/*
 * Success callback of the SMS verification request. It passes the raw BizApiResponse through
 * relayOnSmsVerified to onSmsVerified, which hides progress and calls showSmsVerified only when
 * data.result equals 1.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * @see rx.functions.Action1#call
 */
public final class PasswordPhoneVerifyResponseAction implements rx.functions.Action1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneVerifyResponseAction(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneVerifyResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        PasswordPhonePresenter.relayOnSmsVerified(presenter, (BizApiResponse)arg);
    }
}
