/*
 * Action bound to one fragment that handles throttled clicks on the country-code area by calling
 * onCountryCodeClick, which opens the country-code popup if it was built.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.functions.Action1;

public final class ShowCountryCodeAction
        implements Action1<Void> {
    private final EPassportRegisterSubAccountFragment fragment;

    private ShowCountryCodeAction(EPassportRegisterSubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(EPassportRegisterSubAccountFragment fragment) {
        return new ShowCountryCodeAction(fragment);
    }

    @Override
    public void call(Void p1) {
        fragment.onCountryCodeClick(p1);
    }
}
