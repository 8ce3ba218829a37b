package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one waiting indicator of a screen.
 */
final class ProgressHolder {
    private ProgressDialog dialog;

    void show(Context context, boolean show) {
        if (show) {
            // Built once and reused with its first context, so repeated shows never stack dialogs.
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                // Not cancelable, so only a call with false takes it away.
                dialog.setCancelable(false);
            }
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
