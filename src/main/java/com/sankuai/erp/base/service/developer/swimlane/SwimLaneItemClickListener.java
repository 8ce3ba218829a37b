/*
 * Captures one swim lane per row; a click passes that lane and the clicked view to
 * SwimLaneDialog.Adapter.onSwimLaneClick, which applies it and dismisses the dialog.
 */
package com.sankuai.erp.base.service.developer.swimlane;

import android.view.View;

import com.sankuai.erp.base.service.swimlane.Swimlane;

public final class SwimLaneItemClickListener implements View.OnClickListener {
    private final SwimLaneDialog.Adapter adapter;
    private final Swimlane swimlane;

    public SwimLaneItemClickListener(SwimLaneDialog.Adapter adapter, Swimlane swimlane) {
        this.adapter = adapter;
        this.swimlane = swimlane;
    }

    @Override
    public void onClick(View v) {
        adapter.onSwimLaneClick(swimlane, v);
    }
}
