/*
 * Subscribes to the combined form-validity stream. Each Boolean from FormValidator goes to
 * setSubmitEnabled, which logs it and enables or disables the submit button.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import rx.functions.Action1;

public final class EnableSubmitAction implements Action1<Boolean> {

    private final EPassportModifySubAccountFragment fragment;

    private EnableSubmitAction(EPassportModifySubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Boolean> create(EPassportModifySubAccountFragment fragment) {
        return new EnableSubmitAction(fragment);
    }

    @Override public void call(Boolean enabled) {
        fragment.setSubmitEnabled(enabled);
    }
}
