package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.core.view.CountdownButton;

/**
 * When the countdown finishes this resets the button, so a new code can be asked for.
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
        fragment.resetCountdown();
    }
}
