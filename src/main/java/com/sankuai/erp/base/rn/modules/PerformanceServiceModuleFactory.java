/*
 * Supplies the performance native module lazily. ErpReactPackage always registers this factory,
 * and get() hands the stored context to ErpReactPackage.createPerformanceServiceModule, which
 * returns a new module.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 性能
 */
public final class PerformanceServiceModuleFactory implements javax.inject.Provider {
    private final ReactApplicationContext context;
    public static ChangeQuickRedirect quickRedirect;

    public PerformanceServiceModuleFactory(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // If the static quickRedirect hook supports this call, it is dispatched there, and the
        // hook's object is returned in place of a module.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e62de3ee246b0812cc853eb2ed2ec1ed", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e62de3ee246b0812cc853eb2ed2ec1ed", new Class[0], Object.class);
        }
        return ErpReactPackage.createPerformanceServiceModule(context);
    }
}
