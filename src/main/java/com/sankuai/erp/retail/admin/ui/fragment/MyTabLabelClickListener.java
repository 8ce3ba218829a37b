package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;
import android.widget.TextView;

public final class MyTabLabelClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    private final TextView titleView;
    private final String label;

    public MyTabLabelClickListener(MyTabFragment fragment, TextView titleView, String label) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        fragment.onCpsClick(titleView, label, v);
    }
}
