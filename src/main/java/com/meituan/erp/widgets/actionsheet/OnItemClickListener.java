/*
 * Callback that receives the dialog, the zero-based index and the item of a clicked row.
 */
package com.meituan.erp.widgets.actionsheet;

import android.app.Dialog;

public interface OnItemClickListener {
    void onItemClick(Dialog dialog, int index, Object item);
}
