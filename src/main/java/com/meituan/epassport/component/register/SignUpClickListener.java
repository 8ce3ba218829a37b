/*
 * Click listener for the register button. Each click calls onSignUpClick on the activity, which
 * starts sign-up only when the phone, SMS code, password and country code are all non-empty.
 */
package com.meituan.epassport.component.register;

import android.view.View;

public final class SignUpClickListener implements View.OnClickListener {
    private final AbsPrettyRegisterActivity activity;

    private SignUpClickListener(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        this.activity = absPrettyRegisterActivity;
    }

    public static View.OnClickListener create(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        return new SignUpClickListener(absPrettyRegisterActivity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onSignUpClick(v);
    }
}
