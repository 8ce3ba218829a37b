/*
 * Supplies the status bar native module lazily. ErpReactPackage always registers this factory, and
 * get() hands the stored context to ErpReactPackage.createErpStatusBarModule, which returns a new
 * module.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * statusbar
 */
public final class ErpStatusBarModuleFactory implements javax.inject.Provider {
    private final ReactApplicationContext context;
    public static ChangeQuickRedirect quickRedirect;

    public ErpStatusBarModuleFactory(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // If the static quickRedirect hook supports this call, it is dispatched there, and the
        // hook's object is returned in place of a module.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "df97a35a4ae6e7aca986b8e136b85190", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "df97a35a4ae6e7aca986b8e136b85190", new Class[0], Object.class);
        }
        return ErpReactPackage.createErpStatusBarModule(context);
    }
}
