/*
 * Stateless dialog click listener that routes every click to the static
 * SplashActivity.onPermissionDialogNegative, so one shared instance needs no activity reference.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.DialogInterface;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogInterface.OnClickListener instance = new SplashDialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.onPermissionDialogNegative(dialog, which);
    }
}
