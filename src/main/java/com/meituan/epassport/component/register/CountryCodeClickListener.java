/*
 * Click listener for the register screen's country-code area. Each click is forwarded to
 * onCountryCodeClick on the activity, which opens the popup list of country codes.
 */
package com.meituan.epassport.component.register;

import android.view.View;

public final class CountryCodeClickListener implements View.OnClickListener {
    private final AbsPrettyRegisterActivity activity;

    private CountryCodeClickListener(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        this.activity = absPrettyRegisterActivity;
    }

    public static View.OnClickListener create(AbsPrettyRegisterActivity absPrettyRegisterActivity) {
        return new CountryCodeClickListener(absPrettyRegisterActivity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onCountryCodeClick(v);
    }
}
