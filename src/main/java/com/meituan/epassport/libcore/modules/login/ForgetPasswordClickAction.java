package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

/**
 * Rx action that forwards a click on the forget account or password link to the fragment, casting
 * the emitted value to Void.
 */
final public class ForgetPasswordClickAction implements Action1 {
    private final EPassportLoginFragment fragment;

    private ForgetPasswordClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EPassportLoginFragment fragment) {
        return new ForgetPasswordClickAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.onForgetAccountClick((Void) value);
    }
}
