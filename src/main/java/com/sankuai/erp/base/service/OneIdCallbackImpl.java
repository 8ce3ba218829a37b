/*
 * Shared callback handed to OneIdHandler.getOneId by BaseAppInitializer; each id it receives is
 * stored through DeviceInfo.setSecondaryId.
 */
package com.sankuai.erp.base.service;

import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DeviceInfo;

public final class OneIdCallbackImpl implements IOneIdCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Created once in the static initializer when the class is first used, and stays null if a
     * patch takes that path instead.
     */
    public static IOneIdCallback callbackInstance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "efea5cd31494aaec5b140a0fad7d9e40", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "efea5cd31494aaec5b140a0fad7d9e40", new Class[0], Void.TYPE);
        } else {
            callbackInstance = new OneIdCallbackImpl();
        }
    }

    @Override // com.meituan.android.common.unionid.oneid.cache.IOneIdCallback
    public void call(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeRedirect, false, "cf6d6afa88461f8ad734f670a89e71c3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeRedirect, false, "cf6d6afa88461f8ad734f670a89e71c3", new Class[]{String.class}, Void.TYPE);
        } else {
            // The id is passed on as received, with no null or empty check here.
            DeviceInfo.setSecondaryId(str);
        }
    }
}
