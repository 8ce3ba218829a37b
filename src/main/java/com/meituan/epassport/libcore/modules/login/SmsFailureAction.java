/*
 * Error subscriber of the SMS chain, reached when recovery also fails. The presenter hides loading
 * and passes the Throwable to the view's SMS error callback.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

final public class SmsFailureAction implements Action1 {
    private final LoginPresenterImpl presenter;

    private SmsFailureAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenterImpl presenter) {
        return new SmsFailureAction(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onSmsFailure((Throwable) error);
    }
}
