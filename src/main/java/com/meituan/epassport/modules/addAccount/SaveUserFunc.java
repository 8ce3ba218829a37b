/*
 * Raw Func1 used as a filter predicate: it casts each response to BizApiResponse and returns
 * saveUser's Boolean, so a response whose user could not be stored is dropped from the stream.
 */
package com.meituan.epassport.modules.addAccount;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

public final class SaveUserFunc implements Func1 {

    private final AddAccountPresenter presenter;

    private SaveUserFunc(AddAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 of(AddAccountPresenter presenter) {
        return new SaveUserFunc(presenter);
    }

    @Override
    public Object call(Object response) {
        return presenter.saveUser((BizApiResponse) response);
    }

}
