/*
 * Click listener that forwards each tap, with the tapped view, to onPermissionManagerClick of the
 * SettingActivity passed in at construction.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

public final class SettingClickListenerThree implements View.OnClickListener {
    private final SettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.onPermissionManagerClick(view);
    }

    public SettingClickListenerThree(SettingActivity activity) {
        this.activity = activity;
    }
}
