/*
 * Rx action that forwards a click on the close control to the fragment; the cast to Void succeeds
 * only for null, the only value a Void can hold.
 */
package com.meituan.epassport.libcore.modules.login;

import rx.functions.Action1;

final public class CloseClickAction implements Action1 {
    private final EPassportLoginFragment fragment;

    private CloseClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EPassportLoginFragment fragment) {
        return new CloseClickAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.onCloseClick((Void) value);
    }
}
