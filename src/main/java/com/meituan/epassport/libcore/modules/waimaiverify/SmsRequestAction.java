/*
 * Callback handed to the error transformer for the SMS chain; the map it receives is the full
 * request body and goes to sendSmsRequest to send the code again.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import java.util.Map;

import rx.functions.Action1;

public final class SmsRequestAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private SmsRequestAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new SmsRequestAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.sendSmsRequest((Map) p1);
    }
}
