/*
 * CountdownButton completion listener for the register screen. When the countdown ends, it calls
 * the activity's onCountdownComplete, which resets the button so the user can request another SMS
 * code.
 */
package com.meituan.epassport.component.register;

import com.meituan.epassport.core.view.CountdownButton;

public final class CountdownCompletionListener implements CountdownButton.CompletionListener {
    private final AbsPrettyRegisterActivity activity;

    private CountdownCompletionListener(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        this.activity = absPrettyRegisterActivity;
    }

    public static CountdownButton.CompletionListener create(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        return new CountdownCompletionListener(absPrettyRegisterActivity);
    }

    @Override
    public void onCountdownComplete() {
        this.activity.onCountdownComplete();
    }
}
