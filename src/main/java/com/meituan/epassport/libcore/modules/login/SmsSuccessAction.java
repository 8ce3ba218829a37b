/*
 * Success subscriber of the SMS chain. The presenter hides loading and tells the view the code was
 * sent, ignoring the response contents.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

final public class SmsSuccessAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private SmsSuccessAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new SmsSuccessAction(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.onSmsSent((BizApiResponse) response);
    }
}
