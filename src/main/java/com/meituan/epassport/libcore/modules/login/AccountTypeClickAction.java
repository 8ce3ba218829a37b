package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

/**
 * Rx action that forwards a click on the register text to the fragment, casting the emitted value
 * to Void.
 */
final public class AccountTypeClickAction implements Action1 {
    private final EPassportLoginFragment fragment;

    private AccountTypeClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EPassportLoginFragment fragment) {
        return new AccountTypeClickAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.onRegisterTextClick((Void) value);
    }
}
