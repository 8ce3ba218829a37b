/*
 * Click listener for the register screen's back image. Each click is forwarded to onBackClick on
 * the activity, which records a tracking event and then finishes the screen.
 */
package com.meituan.epassport.component.register;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    private final AbsPrettyRegisterActivity activity;

    private BackClickListener(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        this.activity = absPrettyRegisterActivity;
    }

    public static View.OnClickListener create(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        return new BackClickListener(absPrettyRegisterActivity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClick(v);
    }
}
