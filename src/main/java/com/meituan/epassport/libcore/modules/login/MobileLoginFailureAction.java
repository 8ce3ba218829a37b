/*
 * Error subscriber of the mobile login chain, reached when the recovery observable also fails. It
 * casts the error to Throwable for the presenter.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

final public class MobileLoginFailureAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private MobileLoginFailureAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new MobileLoginFailureAction(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onMobileLoginFailure((Throwable) error);
    }
}
