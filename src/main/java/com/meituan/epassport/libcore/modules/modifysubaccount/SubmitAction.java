/*
 * Receives each submit click that passes the one-second throttle and calls onSubmitClicked, which
 * validates the form before asking the presenter to save.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import rx.functions.Action1;

public final class SubmitAction implements Action1<Void> {

    private final EPassportModifySubAccountFragment fragment;

    private SubmitAction(EPassportModifySubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(EPassportModifySubAccountFragment fragment) {
        return new SubmitAction(fragment);
    }

    @Override public void call(Void none) {
        fragment.onSubmitClicked(none);
    }
}
