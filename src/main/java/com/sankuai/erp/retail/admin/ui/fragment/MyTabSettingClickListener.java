/*
 * Forwards clicks on the settings entry to the owning fragment's onSettingClick, passing the
 * clicked view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabSettingClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabSettingClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSettingClick(v);
    }
}
