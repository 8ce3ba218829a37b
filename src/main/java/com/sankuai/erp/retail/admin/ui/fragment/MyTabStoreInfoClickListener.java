/*
 * Forwards clicks on the store info entry to the owning fragment's onStoreInfoClick, passing the
 * clicked view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabStoreInfoClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabStoreInfoClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onStoreInfoClick(v);
    }
}
