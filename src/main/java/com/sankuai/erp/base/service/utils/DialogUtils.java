package com.sankuai.erp.base.service.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Dialog helpers.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Shows the dialog unless its activity is finishing or gone, where showing would throw.
     */
    public static void showDialog(Dialog dialog) {
        Context context = dialog.getContext();
        // This unwraps wrappers such as themed contexts down to the activity beneath.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Dialogs whose context leads to no activity are shown without this check.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.show();
    }
}
