/*
 * Forwards clicks on the service entry to the owning fragment's onServiceClick, passing the
 * clicked view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabServiceClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabServiceClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onServiceClick(v);
    }
}
