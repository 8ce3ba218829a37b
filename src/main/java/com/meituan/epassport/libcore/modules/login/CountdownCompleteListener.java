package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.core.view.CountdownButton;

/**
 * When the countdown finishes this calls startCountdown, which starts the button again instead of
 * stopping it.
 */
public final class CountdownCompleteListener implements CountdownButton.CompletionListener {

    private final EPassportMobileLoginFragment fragment;

    private CountdownCompleteListener(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static CountdownButton.CompletionListener create(EPassportMobileLoginFragment fragment) {
        return new CountdownCompleteListener(fragment);
    }

    @Override
    public void onCountdownComplete() {
        fragment.startCountdown();
    }
}
