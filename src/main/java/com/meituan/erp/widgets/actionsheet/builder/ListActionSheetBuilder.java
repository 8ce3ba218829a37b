/*
 * Collects items and a listener, then builds a new ListActionSheet with both applied; every build
 * call makes a fresh sheet.
 */
package com.meituan.erp.widgets.actionsheet.builder;

import android.content.Context;

import com.meituan.erp.widgets.actionsheet.BaseActionSheet;
import com.meituan.erp.widgets.actionsheet.ListActionSheet;

import java.util.List;

public class ListActionSheetBuilder extends BaseActionSheetBuilder<ListActionSheetBuilder> {

    protected List<Object> items;

    protected ListActionSheetBuilder(Context context) {
        super(context);
    }

    public ListActionSheetBuilder setItems(List<Object> items) {
        this.items = items;
        return this;
    }

    public BaseActionSheet build() {
        ListActionSheet actionSheet = new ListActionSheet(getContext());
        // The items are set before the dialog is created, so the rows are actually built when it
        // is first shown.
        actionSheet.setItems(items);
        actionSheet.setItemClickListener(getListener());
        return actionSheet;
    }

}
