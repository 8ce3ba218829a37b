/*
 * Success subscriber for the sign-up request: each response, already on the main thread, goes to
 * the presenter, which casts its data to SubAccountBean and passes it to the view's success
 * callback.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class SignUpSuccessAction
        implements Action1<BizApiResponse> {
    private final RegisterSubAccountPresenterImpl presenter;

    private SignUpSuccessAction(RegisterSubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<BizApiResponse> create(RegisterSubAccountPresenterImpl presenter) {
        return new SignUpSuccessAction(presenter);
    }

    @Override
    public void call(BizApiResponse p1) {
        presenter.onSignUpResponse(p1);
    }
}
