/*
 * Forwards each click on the view it is attached to into MyTabFragment.onStaffClick, passing the
 * clicked view along unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabActionClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabActionClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onStaffClick(v);
    }
}
