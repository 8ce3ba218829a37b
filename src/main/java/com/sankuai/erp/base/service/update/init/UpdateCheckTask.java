/*
 * Holds one shared Runnable whose run asks UpdateInit for the daily update check, so the same
 * object can be posted each time a check is needed.
 */
package com.sankuai.erp.base.service.update.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateCheckTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    public static final Runnable instance;

    static {
        // If PatchProxy redirects the static initializer, no task is created and instance stays
        // null.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "268a0dc3237e7141f7b2d2fcf41266f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "268a0dc3237e7141f7b2d2fcf41266f4", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new UpdateCheckTask();
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4714048f0831935b9f07f127d285c32c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4714048f0831935b9f07f127d285c32c", new Class[0], Void.TYPE);
        } else {
            UpdateInit.checkUpdate();
        }
    }

}
