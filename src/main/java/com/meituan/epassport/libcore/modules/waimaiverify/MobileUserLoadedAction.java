/*
 * Callback for checkMobileLoginResponse; a loaded User is forwarded to onMobileUserLoaded, which
 * only calls the view's login-success method with it.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.modules.login.model.User;

import rx.functions.Action1;

public final class MobileUserLoadedAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private MobileUserLoadedAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new MobileUserLoadedAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onMobileUserLoaded((User) p1);
    }
}
