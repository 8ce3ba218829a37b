/*
 * Success subscriber of the mobile login chain. The presenter hides loading, stores the User
 * carried in the response data and reports it to the view.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

final public class MobileLoginSuccessAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private MobileLoginSuccessAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new MobileLoginSuccessAction(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.onMobileLoginSuccess((BizApiResponse) response);
    }
}
