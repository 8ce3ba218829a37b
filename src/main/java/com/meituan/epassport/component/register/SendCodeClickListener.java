/*
 * Click listener for the send-code countdown button. Each click calls onSendCodeClick on the
 * activity, which requests an SMS code only for a phone number that passes validation.
 */
package com.meituan.epassport.component.register;

import android.view.View;

public final class SendCodeClickListener implements View.OnClickListener {
    private final AbsPrettyRegisterActivity activity;

    private SendCodeClickListener(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        this.activity = absPrettyRegisterActivity;
    }

    public static View.OnClickListener create(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        return new SendCodeClickListener(absPrettyRegisterActivity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onSendCodeClick(v);
    }
}
