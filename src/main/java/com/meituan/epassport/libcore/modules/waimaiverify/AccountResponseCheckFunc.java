/*
 * Filter predicate for the account-login chain: each BizApiResponse goes to checkAccountResponse,
 * and only responses for which that returns true continue to the next filter and the subscriber.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

public final class AccountResponseCheckFunc implements Func1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private AccountResponseCheckFunc(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(WaimaiVerifyPresenterImpl presenter) {
        return new AccountResponseCheckFunc(presenter);
    }

    @Override
    public Object call(Object p1) {
        return presenter.checkAccountResponse((BizApiResponse) p1);
    }
}
