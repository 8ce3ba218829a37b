/*
 * Forwards clicks on the account entry to the owning fragment's onAccountClick, passing the
 * clicked view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabAccountClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabAccountClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAccountClick(v);
    }
}
