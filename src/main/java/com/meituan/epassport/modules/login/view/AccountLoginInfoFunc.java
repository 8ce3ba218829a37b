/*
 * Func1 tied to one AccountLoginFragment that casts each input to AccountLoginInfo and returns
 * what the fragment's lambda$setupSecondaryViewBind$5 returns for it.
 */
package com.meituan.epassport.modules.login.view;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

/**
 * @see rx.functions.Func1#call
 */
public final class AccountLoginInfoFunc implements rx.functions.Func1 {
    private final AccountLoginFragment fragment;

    private AccountLoginInfoFunc(AccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(AccountLoginFragment fragment) {
        return new AccountLoginInfoFunc(fragment);
    }

    @Override
    public java.lang.Object call(java.lang.Object arg) {
        // The fragment's result goes back unchanged as this function's output.
        return fragment.lambda$setupSecondaryViewBind$5((AccountLoginInfo)arg);
    }
}
