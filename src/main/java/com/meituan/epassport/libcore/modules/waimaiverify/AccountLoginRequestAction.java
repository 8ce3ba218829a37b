/*
 * Callback handed to the error transformer so it can resend an account login; the value it
 * receives is treated as the full post map and passed to requestAccountLogin as is.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Action1;

public final class AccountLoginRequestAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private AccountLoginRequestAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new AccountLoginRequestAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.requestAccountLogin((Map) p1);
    }
}
