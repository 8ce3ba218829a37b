/*
 * Callback handed to ErrorTransform for SMS sending. The map it receives is sent again through
 * doSendSms, which shows loading again.
 */
package com.meituan.epassport.libcore.modules.login;

import java.util.Map;

import rx.functions.Action1;

final public class SmsRequestAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private SmsRequestAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new SmsRequestAction(presenter);
    }

    @Override
    public void call(Object params) {
        presenter.doSendSms((Map) params);
    }
}
