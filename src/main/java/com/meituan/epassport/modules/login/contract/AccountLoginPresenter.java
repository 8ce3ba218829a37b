package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

/**
 * Adds a further account by signing it in.
 */
public interface AccountLoginPresenter {
    /**
     * The info comes from AccountLoginInfo.createAccount, so part type and the remember flag are
     * already set.
     */
    void addAccount(AccountLoginInfo loginInfo);

    void dispose();
}
