/*
 * Success callback of the SMS send request. It relays the raw BizApiResponse to onSmsSent, which
 * hides progress and calls showSmsSent only when the data's result field is 1.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * @see rx.functions.Action1#call
 */
public final class PasswordPhoneSendResponseAction implements rx.functions.Action1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneSendResponseAction(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneSendResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        PasswordPhonePresenter.relayOnSmsSent(presenter, (BizApiResponse)arg);
    }
}
