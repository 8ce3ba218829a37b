/*
 * Raw Func1 used as an onErrorResumeNext handler: it casts the incoming error to Throwable and
 * returns the presenter's captcha-retry observable from handleAddAccountError, so the chain
 * continues with that login attempt.
 */
package com.meituan.epassport.modules.addAccount;

import rx.functions.Func1;

public final class AddAccountErrorFunc implements Func1 {

    private final AddAccountPresenter presenter;

    private AddAccountErrorFunc(AddAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(AddAccountPresenter presenter) {
        return new AddAccountErrorFunc(presenter);
    }

    @Override
    public Object call(Object throwable) {
        return presenter.handleAddAccountError((Throwable) throwable);
    }

}
