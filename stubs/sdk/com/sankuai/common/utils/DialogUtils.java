// Stand-in for the common utils library's dialog helper: a plain two-button alert.
package com.sankuai.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows alerts.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * @param icon a drawable resource, or 0 for none
     */
    public static void showDialog(Activity activity, String title, String message, int icon, boolean cancelable,
                                  String positive, String negative, DialogInterface.OnClickListener onPositive,
                                  DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon).setCancelable(cancelable)
                .setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).show();
    }
}
