/*
 * Error subscriber for the sign-up request: it gets whatever error is left after the error
 * transform and hands it to the presenter, which forwards it to the view's failure callback.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.functions.Action1;

public final class SignUpFailureAction
        implements Action1<java.lang.Throwable> {
    private final RegisterSubAccountPresenterImpl presenter;

    private SignUpFailureAction(RegisterSubAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<java.lang.Throwable> create(RegisterSubAccountPresenterImpl presenter) {
        return new SignUpFailureAction(presenter);
    }

    @Override
    public void call(java.lang.Throwable p1) {
        presenter.onSignUpError(p1);
    }
}
