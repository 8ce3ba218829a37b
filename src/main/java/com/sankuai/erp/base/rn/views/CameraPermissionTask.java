/*
 * Defers a camera-permission request as a Runnable: run() passes the activity captured at
 * construction to QRCameraView.requestCameraPermission, unless PatchProxy reports a patch, in
 * which case the call is forwarded to accessDispatch instead.
 */
package com.sankuai.erp.base.rn.views;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraPermissionTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the task's lifetime and read only by run().
     */
    private final Activity activity;

    public CameraPermissionTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1ea9a0e54b11f2f6ee42d1c9693950ef", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1ea9a0e54b11f2f6ee42d1c9693950ef", new Class[0], void.class);
        } else {
            QRCameraView.requestCameraPermission(this.activity);
        }
    }
}
