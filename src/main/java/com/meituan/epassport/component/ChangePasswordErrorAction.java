/*
 * Adapts an RxJava error callback to ChangePasswordPresenter. call casts the emitted object to
 * Throwable and hands it to handleError, which acts only while the presenter's view is attached.
 */
package com.meituan.epassport.component;

import rx.functions.Action1;

public final class ChangePasswordErrorAction implements Action1 {
    private final ChangePasswordPresenter presenter;

    private ChangePasswordErrorAction(ChangePasswordPresenter changePasswordPresenter) {
        this.presenter = changePasswordPresenter;
    }

    public static Action1 create(ChangePasswordPresenter changePasswordPresenter) {
        return new ChangePasswordErrorAction(changePasswordPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleError((Throwable) obj);
    }
}
