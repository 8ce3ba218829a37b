/*
 * Rx action that forwards a click on the forget tenant link to the fragment; the cast to Void
 * succeeds only when the stream emits null.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

final public class ForgetTenantClickAction implements Action1 {
    private final EPassportLoginFragment fragment;

    private ForgetTenantClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EPassportLoginFragment fragment) {
        return new ForgetTenantClickAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.onForgetTenantClick((Void) value);
    }
}
