/*
 * Error subscriber for the mobile-login chain; a Throwable that gets past both error handlers is
 * handed to onMobileLoginFailure, which hides loading and reports the failure to the view.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import rx.functions.Action1;

public final class MobileLoginFailureAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private MobileLoginFailureAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new MobileLoginFailureAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onMobileLoginFailure((Throwable) p1);
    }
}
