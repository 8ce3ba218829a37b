/*
 * Shared, stateless FuncN whose call passes the whole argument array to
 * AccountLoginFragment.lambda$convertTextsToAccInfo$0 and returns its result; getInstance always
 * returns the same single instance.
 */
package com.meituan.epassport.modules.login.view;

/**
 * @see rx.functions.FuncN#call
 */
public final class AccountLoginArgsFunc implements rx.functions.FuncN {
    private static final AccountLoginArgsFunc instance = new AccountLoginArgsFunc();

    private AccountLoginArgsFunc() {
    }

    public static rx.functions.FuncN getInstance() {
        return instance;
    }

    @Override
    public java.lang.Object call(java.lang.Object... arg) {
        return AccountLoginFragment.lambda$convertTextsToAccInfo$0(arg);
    }
}
