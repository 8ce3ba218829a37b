/*
 * Supplies the developer screen with its custom options through one shared provider. Each call to
 * get builds a fresh list from DevelopSettings, so each request reflects the stored preferences at
 * that moment.
 */
package com.sankuai.erp.retail.admin.business.develop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.inject.Provider;

public final class DevelopOptionsProvider implements Provider {
    public static ChangeQuickRedirect patchRedirect;
    public static final Provider instance;

    static {
        // A patch registered in patchRedirect may take over class initialization, and in that case
        // instance is set to null. Only the unpatched path creates the shared provider.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a4834f78a63c4c242e0b46685f648ccc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a4834f78a63c4c242e0b46685f648ccc", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new DevelopOptionsProvider();
        }
    }

    @Override // javax.inject.Provider
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5aa647f9aad759eb4efdc57f8975193a", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5aa647f9aad759eb4efdc57f8975193a", new Class[0], Object.class);
        }
        return DevelopSettings.buildOptionList();
    }
}
