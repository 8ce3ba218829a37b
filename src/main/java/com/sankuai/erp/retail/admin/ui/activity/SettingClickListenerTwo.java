/*
 * Click listener that forwards each tap, with the tapped view, to onAboutClick of the
 * SettingActivity passed in at construction.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

public final class SettingClickListenerTwo implements View.OnClickListener {
    private final SettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.onAboutClick(view);
    }

    public SettingClickListenerTwo(SettingActivity activity) {
        this.activity = activity;
    }
}
