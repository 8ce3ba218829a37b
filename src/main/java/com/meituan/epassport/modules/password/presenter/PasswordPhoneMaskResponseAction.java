/*
 * Success callback of the masked-mobile request. It passes the raw BizApiResponse through
 * relayOnMaskMobileLoaded to onMaskMobileLoaded, which hides progress and shows data.maskMobile
 * only when data is present.
 */
package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * @see rx.functions.Action1#call
 */
public final class PasswordPhoneMaskResponseAction implements rx.functions.Action1 {
    private final PasswordPhonePresenter presenter;

    private PasswordPhoneMaskResponseAction(PasswordPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(PasswordPhonePresenter presenter) {
        return new PasswordPhoneMaskResponseAction(presenter);
    }

    @Override
    public void call(java.lang.Object arg) {
        PasswordPhonePresenter.relayOnMaskMobileLoaded(presenter, (BizApiResponse)arg);
    }
}
