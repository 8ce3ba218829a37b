package com.meituan.epassport.libcore.modules.modifyaccount;

/**
 * Receives throttled click events from the button stream; the Void value carries no data and is
 * only passed on.
 */
public final class ModifyAccountSubmitAction implements rx.functions.b<Void> {
    private final EPassportModifyAccountFragment fragment;

    private ModifyAccountSubmitAction(EPassportModifyAccountFragment fragment) {
        this.fragment = fragment;

    }

    public static rx.functions.b<Void> create(EPassportModifyAccountFragment fragment) {
        return new ModifyAccountSubmitAction(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onThrottledCompleteClicked(aVoid);
    }
}
