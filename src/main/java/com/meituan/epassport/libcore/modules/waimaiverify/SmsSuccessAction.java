/*
 * Success subscriber for the SMS code request; each BizApiResponse goes to onSmsSuccess, which
 * hides loading and passes the response data, cast to SendSmsResult, to the view.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class SmsSuccessAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private SmsSuccessAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new SmsSuccessAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onSmsSuccess((BizApiResponse) p1);
    }
}
