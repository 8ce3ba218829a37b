/*
 * Click listener that forwards each tap, with the tapped view, to onAccountManagerClick of the
 * SettingActivity passed in at construction.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.view.View;

public final class SettingClickListenerOne implements View.OnClickListener {
    private final SettingActivity activity;

    @Override
    public void onClick(View view) {
        activity.onAccountManagerClick(view);
    }

    public SettingClickListenerOne(SettingActivity activity) {
        this.activity = activity;
    }
}
