/*
 * Callback that resends a mobile login: the map it receives is used as the whole post body and
 * passed to requestMobileLogin, which starts a fresh request and shows loading again.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Action1;

public final class MobileLoginRequestAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private MobileLoginRequestAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new MobileLoginRequestAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.requestMobileLogin((Map) p1);
    }
}
