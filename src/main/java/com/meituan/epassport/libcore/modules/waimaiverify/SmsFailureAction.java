/*
 * Error subscriber for the SMS code request; a Throwable left after handleSmsError's stream is
 * passed to onSmsFailure, which hides loading and reports the send failure to the view.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import rx.functions.Action1;

public final class SmsFailureAction implements Action1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private SmsFailureAction(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(WaimaiVerifyPresenterImpl presenter) {
        return new SmsFailureAction(presenter);
    }

    @Override
    public void call(Object p1) {
        presenter.onSmsFailure((Throwable) p1);
    }
}
