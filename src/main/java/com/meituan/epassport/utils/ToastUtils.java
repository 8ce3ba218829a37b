package com.meituan.epassport.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows the message briefly; a missing context or an empty message shows nothing. */
    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context means the toast does not hold on to an activity that may be
        // finishing.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
