/*
 * A deferred task that passes the Activity captured at construction to
 * DeveloperInit.attachToActivity when run, unless a Robust patch handles run instead.
 * DeveloperInit creates it and hands it to AppUtils.postToMainThread.
 */
package com.sankuai.erp.base.service.developer.init;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AttachActivityTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity is held strongly until the task is run and released.
     */
    private final Activity activity;

    public AttachActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24233e46ae6c80524bedf3ad050f8935",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "24233e46ae6c80524bedf3ad050f8935", new Class[0], void.class);
            return;
        }
        DeveloperInit.attachToActivity(activity);
    }
}
