/*
 * Success subscriber for the mobile-login chain; a response that passed both filters goes to
 * onMobileLoginSuccess, which hides loading and casts the response data to a User for the view.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class MobileLoginSuccessAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private MobileLoginSuccessAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new MobileLoginSuccessAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onMobileLoginSuccess((BizApiResponse) p1);
    }
}
