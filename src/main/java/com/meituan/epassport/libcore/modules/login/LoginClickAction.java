/*
 * Rx action that forwards a click on the login button to the fragment; the value is cast to Void,
 * so only null may be emitted.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

final public class LoginClickAction implements Action1 {
    private final EPassportLoginFragment fragment;

    private LoginClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EPassportLoginFragment fragment) {
        return new LoginClickAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.onLoginClick((Void) value);
    }
}
