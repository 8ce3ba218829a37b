/*
 * Bridges an action-sheet item click on a TableCardBindActivity to the activity's
 * onActionSheetItemClick, with a Robust patch check guarding each click.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.app.Dialog;

import com.meituan.erp.widgets.actionsheet.OnItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TableCardBindItemListener implements OnItemClickListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The activity that receives every item click, fixed at construction.
     */
    private final TableCardBindActivity activity;

    public TableCardBindItemListener(TableCardBindActivity tableCardBindActivity) {

        this.activity = tableCardBindActivity;
    }

    @Override
    public void onItemClick(Dialog dialog, int position, Object item) {
        // Three values go to the hook: the dialog, the position boxed as an Integer, and the item
        // as an Object; for example, position 2 travels as Integer(2), while Integer.TYPE keeps
        // the int signature.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(position), item}, this, changeRedirect, false,
                "f29f717591565ee00f17a775d3529f70", 4611686018427387904L,
                new Class[]{Dialog.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(position), item}, this, changeRedirect, false,
                    "f29f717591565ee00f17a775d3529f70", new Class[]{Dialog.class, Integer.TYPE, Object.class},
                    Void.TYPE);
        } else {
            // Passes the dialog, position and item through unchanged to the activity's action-sheet
            // handler.
            this.activity.onActionSheetItemClick(dialog, position, item);
        }
    }
}
