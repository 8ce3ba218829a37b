/*
 * Action bound to one fragment that receives each Boolean from the combined text-change stream and
 * passes it to setSubmitEnabled, which enables or disables the register button.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.functions.Action1;

public final class SetSubmitEnabledAction
        implements Action1<java.lang.Boolean> {
    private final EPassportRegisterSubAccountFragment fragment;

    private SetSubmitEnabledAction(EPassportRegisterSubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<java.lang.Boolean> create(EPassportRegisterSubAccountFragment fragment) {
        return new SetSubmitEnabledAction(fragment);
    }

    @Override
    public void call(java.lang.Boolean p1) {
        fragment.setSubmitEnabled(p1);
    }
}
