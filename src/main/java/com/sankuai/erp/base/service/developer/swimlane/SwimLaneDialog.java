/*
 * Lists the fetched swim lanes, one row per lane labelled with its feature and author, and applies
 * the tapped lane through SwimlaneManager before closing. It reuses the host-selection dialog
 * layout and row layout. Row clicks are routed through SwimLaneItemClickListener back to the
 * adapter.
 */
package com.sankuai.erp.base.service.developer.swimlane;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.erp.widgets.alert.BaseAlertDialog;
import com.sankuai.erp.base.service.developer.R;
import com.sankuai.erp.base.service.swimlane.Swimlane;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SwimLaneDialog extends BaseAlertDialog {
    
    public SwimLaneDialog(Context context, List<Swimlane> swimlanes) {
        super(context);
        setContentView(R.layout.service_develop_env_dialog);
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.env_list);
        // The list is copied into a new ArrayList, so the adapter does not share the caller's list
        // instance.
        recyclerView.setAdapter(new Adapter(new ArrayList<Swimlane>(swimlanes)));
    }

    class Adapter extends BaseQuickAdapter {
        public Adapter(List<Swimlane> data) {
            super(R.layout.service_develop_env_item, data);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (Swimlane) item);
        }

        public void bindItem(BaseViewHolder holder, Swimlane item) {
            ((TextView) holder.getView(R.id.env_option)).setText(item.getFeature() + "  " + item.getAuthor());
            holder.setOnClickListener(R.id.env_item_layout, new SwimLaneItemClickListener(this, item));
        }

        /**
         * The lane is applied before the dialog closes; unlike a host change, no logout or app
         * exit follows.
         */
        public final void onSwimLaneClick(Swimlane swimlane, View view) {
            SwimlaneManager.applySwimlane(swimlane);
            SwimLaneDialog.this.dismiss();
        }
    }
}
