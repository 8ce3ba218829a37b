/*
 * Success callback of the reset request. It relays the raw BizApiResponse to onResetResponse,
 * which hides progress and calls onPasswordReset only when the data's result is 1.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * @see rx.functions.Action1#call
 */
public final class ResetPasswordResponseAction implements rx.functions.Action1 {
    private final ResetPasswordPresenter presenter;

    private ResetPasswordResponseAction(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(ResetPasswordPresenter presenter) {
        return new ResetPasswordResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        ResetPasswordPresenter.relayOnResetResponse(presenter, (BizApiResponse)arg);
    }
}
