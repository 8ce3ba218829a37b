/*
 * Fills the sheet's container with one button per item, labelled by the item's toString, and
 * passes each click to a listener together with the item's index and value.
 */
package com.meituan.erp.widgets.actionsheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.erp.widgets.R;

import java.util.List;

/**
 * 列表的底部弹出框
 */
public class ListActionSheet extends BaseActionSheet {

    protected List<Object> items;
    protected OnItemClickListener itemClickListener;

    public ListActionSheet(Context context) {
        super(context);
    }

    @Override
    public void populate() {
        // Before onCreate the container is null, so a setItems call made earlier only stores the
        // list, and the populate call from onCreate later builds the rows.
        if (items == null || items.isEmpty() || container == null) {
            return;
        }

        // Clearing first lets populate run again without duplicating rows.
        container.removeAllViews();

        LinearLayout itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < items.size(); i++) {
            // index and item are captured on each pass so that every click reports its own row;
            // the third button, for example, reports 2.
            final int index = i;
            final Object item = items.get(index);
            LinearLayout itemLayout = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.ew_action_sheet_list_item, itemContainer, false);
            Button itemView = (Button) itemLayout.findViewById(R.id.ew_action_sheet_item);
            itemView.setText(item.toString());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set a click does nothing and does not dismiss the sheet.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ListActionSheet.this, index, item);
                    }
                }
            });
            itemContainer.addView(itemLayout);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The rows stack vertically inside one layout that is full width and as tall as its
        // content.
        container.addView(itemContainer, layoutParams);
    }

    public void setItems(List<Object> items) {
        this.items = items;
        populate();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
