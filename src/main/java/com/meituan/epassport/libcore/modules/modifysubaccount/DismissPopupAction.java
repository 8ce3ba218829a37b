/*
 * Receives each throttled click on the country-code container and hands it to the fragment. The
 * fragment then calls showPopupWindow(true) on the country-code popup if one was created.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import rx.functions.Action1;

public final class DismissPopupAction implements Action1<Void> {

    private final EPassportModifySubAccountFragment fragment;

    private DismissPopupAction(EPassportModifySubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(EPassportModifySubAccountFragment fragment) {
        return new DismissPopupAction(fragment);
    }

    @Override public void call(Void none) {
        fragment.onDismissPopupClicked(none);
    }
}
