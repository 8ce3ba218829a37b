/*
 * Click listener that forwards each tap, with the tapped view, to onLogoutClick of the
 * SettingActivity passed in at construction.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

public final class SettingClickListenerFour implements View.OnClickListener {
    private final SettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.onLogoutClick(view);
    }

    public SettingClickListenerFour(SettingActivity activity) {
        this.activity = activity;
    }
}
