/*
 * Passes an SMS request's country code and phone from PageTitleListener to
 * EPassportLoginFragment.sendSmsCode, which validates the phone before the presenter sends
 * anything.
 */
package com.meituan.epassport.libcore.modules.login;

public final class OnLoginRequestListenerAdapter implements PageTitleListener {

    private final EPassportLoginFragment fragment;

    private OnLoginRequestListenerAdapter(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static PageTitleListener create(EPassportLoginFragment fragment) {
        return new OnLoginRequestListenerAdapter(fragment);
    }

    @Override
    public void onPageTitleChanged(int interCode, String phone) {
        fragment.sendSmsCode(interCode, phone);
    }
}
