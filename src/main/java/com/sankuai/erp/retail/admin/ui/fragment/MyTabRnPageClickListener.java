/*
 * Forwards clicks on the page entry to the owning fragment's onRnPageClick, passing the clicked
 * view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabRnPageClickListener implements View.OnClickListener{

    private final MyTabFragment fragment;

    public MyTabRnPageClickListener(MyTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRnPageClick(v);
    }
}
