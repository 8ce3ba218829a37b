/*
 * Provides one shared, stateless Runnable whose run hands control to AppUtils.exitApp. Both class
 * setup and run are first offered to a Robust patch through PatchProxy.
 */
package com.sankuai.erp.base.service.developer.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.AppUtils;

public final class ClearCacheRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is assigned once in the static initializer. Callers must allow for null, which is what
     * it holds when a patch handled class setup.
     */
    public static final Runnable instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "64b1d530aab7a572289601aa96c98194",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "64b1d530aab7a572289601aa96c98194", new Class[0], void.class);
            // 补丁接管时不创建实例
            instance = null;
        } else {
            instance = new ClearCacheRunnable();
        }
    }

    @Override
    public void run() {
        // If a patch handles run, AppUtils.exitApp is not called by this body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59d6e3470c0886a10884f1215a60e866",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "59d6e3470c0886a10884f1215a60e866", new Class[0], void.class);
            return;
        }
        AppUtils.exitApp();
    }
}
