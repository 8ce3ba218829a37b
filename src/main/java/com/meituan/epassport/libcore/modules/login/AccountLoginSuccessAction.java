/*
 * Final onNext subscriber of the account login chain. It receives only responses that passed both
 * filters and hands each one, with the original login info, to the presenter, which stores both
 * the user and the info.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Action1;

final public class AccountLoginSuccessAction implements Action1 {
    private final LoginPresenterImpl presenter;
    private final AccountLoginInfo info;

    private AccountLoginSuccessAction(LoginPresenterImpl presenter, AccountLoginInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    public static Action1 create(LoginPresenterImpl presenter,
            AccountLoginInfo info) {
        return new AccountLoginSuccessAction(presenter, info);
    }

    @Override
    public void call(Object response) {
        presenter.onAccountLoginSuccess(info, (BizApiResponse) response);
    }
}
