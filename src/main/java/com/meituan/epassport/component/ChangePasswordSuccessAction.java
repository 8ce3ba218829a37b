/*
 * Adapts an RxJava success callback to ChangePasswordPresenter. call casts the emitted object to
 * BizApiResponse and passes it to handleSuccess, which dismisses loading and forwards the response
 * only while the view is attached.
 */
package com.meituan.epassport.component;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

public final class ChangePasswordSuccessAction implements Action1 {
    private final ChangePasswordPresenter presenter;

    private ChangePasswordSuccessAction(ChangePasswordPresenter changePasswordPresenter) {
        this.presenter = changePasswordPresenter;
    }

    public static Action1 create(ChangePasswordPresenter changePasswordPresenter) {
        return new ChangePasswordSuccessAction(changePasswordPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleSuccess((BizApiResponse) obj);
    }
}
