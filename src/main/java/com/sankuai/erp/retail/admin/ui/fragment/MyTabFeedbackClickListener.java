/*
 * Forwards clicks on the feedback entry to the owning fragment's onFeedbackClick, passing the
 * clicked view through unchanged.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;

public final class MyTabFeedbackClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    public MyTabFeedbackClickListener(MyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFeedbackClick(v);
    }
}
