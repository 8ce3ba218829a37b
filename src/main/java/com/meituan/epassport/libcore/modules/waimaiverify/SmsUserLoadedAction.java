/*
 * Callback used by validateMobileLoginResponse in the mobile-login filter; it forwards the loaded
 * User to onLoginSuccess, which tells the view the login succeeded.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.modules.login.model.User;

import rx.functions.Action1;

public final class SmsUserLoadedAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private SmsUserLoadedAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new SmsUserLoadedAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onLoginSuccess((User) p1);
    }
}
