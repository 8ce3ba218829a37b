/*
 * Action1 tied to one AccountLoginFragment that passes each emitted value, cast to
 * AccountLoginInfo, to that fragment's lambda$onViewCreated$6.
 */
package com.meituan.epassport.modules.login.view;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

/**
 * @see rx.functions.Action1#call
 */
public final class AccountLoginInfoAction implements rx.functions.Action1 {
    private final AccountLoginFragment fragment;

    private AccountLoginInfoAction(AccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AccountLoginFragment fragment) {
        return new AccountLoginInfoAction(fragment);
    }

    @Override
    public void call(java.lang.Object arg) {
        // A value of any other type throws ClassCastException here, before the fragment sees it.
        fragment.lambda$onViewCreated$6((AccountLoginInfo)arg);
    }
}
