/*
 * Dialog click listener bound to one SplashActivity; each click passes the dialog and the clicked
 * button index to that activity's onPermissionDialogPositive.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.DialogInterface;

public final class SplashPermissionDeniedListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onPermissionDialogPositive(dialog, which);
    }

    public SplashPermissionDeniedListener(SplashActivity activity) {
        this.activity = activity;
    }
}
