/*
 * Success handler for one account-change request that keeps the login sent with it. It passes that
 * login and the response to onChangeSucceeded. As a result the login stored locally is the one
 * submitted, not whatever the input holds later.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import rx.functions.Action1;
import com.meituan.epassport.network.model.BizApiResponse;

public final class ModifyAccountChangeSuccessAction implements Action1<BizApiResponse> {
    private final ModifyAccountPresenterImpl presenter;
    private final String newLogin;

    private ModifyAccountChangeSuccessAction(ModifyAccountPresenterImpl presenter, String newLogin) {
        this.presenter = presenter;
        this.newLogin = newLogin;
    }

    public static Action1<BizApiResponse> create(ModifyAccountPresenterImpl presenter, String newLogin) {
        return new ModifyAccountChangeSuccessAction(presenter, newLogin);
    }

    @Override
    public void call(BizApiResponse ignore) {
        presenter.onChangeSucceeded(newLogin, ignore);
    }
}
