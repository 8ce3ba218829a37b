/*
 * Forwards a label click to the fragment's onCpsClick, together with the red point view and URL
 * fixed at construction, so each label instance keeps its own pair.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.view.View;
import android.widget.TextView;

public final class MyTabLabelClickListener implements View.OnClickListener {

    private final MyTabFragment fragment;

    private final TextView redPointView;
    private final String url;

    /**
     * Both extra arguments are stored as given, and every click reuses them.
     */
    public MyTabLabelClickListener(MyTabFragment fragment, TextView redPointView, String url) {
        this.fragment = fragment;
        this.redPointView = redPointView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        fragment.onCpsClick(redPointView, url, v);
    }
}
