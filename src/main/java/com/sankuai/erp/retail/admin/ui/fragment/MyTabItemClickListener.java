/*
 * Forwards each click on its view to MyTabFragment.onGoodsPropertyClick with the clicked view,
 * using the fragment given at construction.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabItemClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabItemClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onGoodsPropertyClick(v);
    }
}
