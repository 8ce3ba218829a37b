/*
 * Rx subscriber for throttled clicks on the complete button. Each click that gets through
 * throttleFirst goes to the fragment, which validates the input and submits it.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import rx.functions.Action1;
public final class ModifyAccountSubmitAction implements Action1<Void> {
    private final EPassportModifyAccountFragment fragment;

    private ModifyAccountSubmitAction(EPassportModifyAccountFragment fragment) {
        this.fragment = fragment;

    }

    public static Action1<Void> create(EPassportModifyAccountFragment fragment) {
        return new ModifyAccountSubmitAction(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onThrottledCompleteClicked(aVoid);
    }
}
