/*
 * Forwards clicks on the Waimai entry to the owning fragment's onWaimaiClick, passing the clicked
 * view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabWaimaiClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabWaimaiClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onWaimaiClick(v);
    }
}
