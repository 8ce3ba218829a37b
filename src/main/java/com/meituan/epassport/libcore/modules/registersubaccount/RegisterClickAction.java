package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.functions.Action1;

/**
 * Routes throttled register clicks to the fragment's submit path; keeps the fragment reachable
 * while subscribed.
 */
public final class RegisterClickAction
        implements Action1<Void> {
    private final EPassportRegisterSubAccountFragment fragment;

    private RegisterClickAction(EPassportRegisterSubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(EPassportRegisterSubAccountFragment fragment) {
        return new RegisterClickAction(fragment);
    }

    @Override
    public void call(Void p1) {
        fragment.onRegisterClick(p1);
    }
}
