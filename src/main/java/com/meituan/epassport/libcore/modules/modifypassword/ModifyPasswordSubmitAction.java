package com.meituan.epassport.libcore.modules.modifypassword;

/**
 * Receives throttled click events; the Void value is only forwarded.
 */
public final class ModifyPasswordSubmitAction implements rx.functions.b<Void> {
    private final EPassportModifyPasswordFragment fragment;

    private ModifyPasswordSubmitAction(EPassportModifyPasswordFragment fragment) {
        this.fragment = fragment;

    }

    public static rx.functions.b<Void> create(EPassportModifyPasswordFragment fragment) {
        return new ModifyPasswordSubmitAction(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onThrottledCompleteClicked(aVoid);
    }
}
