/*
 * Rx subscriber for throttled clicks on the complete button. Each click that gets through
 * throttleFirst goes to the fragment, which validates both fields and submits them.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import rx.functions.Action1;
public final class ModifyPasswordSubmitAction implements Action1<Void> {
    private final EPassportModifyPasswordFragment fragment;

    private ModifyPasswordSubmitAction(EPassportModifyPasswordFragment fragment) {
        this.fragment = fragment;

    }

    public static Action1<Void> create(EPassportModifyPasswordFragment fragment) {
        return new ModifyPasswordSubmitAction(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onThrottledCompleteClicked(aVoid);
    }
}
