/*
 * Second error handler of the account login chain. It gets errors the first handler did not
 * recover, including ones raised by the observable that handler returned, and sends them down the
 * presenter's login-specific error path.
 */
package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

import java.util.Map;

import rx.functions.Func1;

final public class AccountLoginRetryFunc implements Func1 {
    private final LoginPresenterImpl presenter;
    /**
     * This is the same map instance the first handler holds, and a later merge changes it.
     */
    private final Map params;
    private final AccountLoginInfo info;

    private AccountLoginRetryFunc(LoginPresenterImpl presenter, Map params,
            AccountLoginInfo accountLoginInfo) {
        this.presenter = presenter;
        this.params = params;
        this.info = accountLoginInfo;
    }

    public static Func1 create(LoginPresenterImpl presenter, Map map,
            AccountLoginInfo accountLoginInfo) {
        return new AccountLoginRetryFunc(presenter, map, accountLoginInfo);
    }

    @Override
    public Object call(Object error) {
        return presenter.handleAccountLoginErrorRetry(params, info, (Throwable) error);
    }
}
