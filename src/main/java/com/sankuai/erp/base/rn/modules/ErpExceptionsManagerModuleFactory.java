/*
 * Builds the exceptions manager native module lazily. ErpReactPackage registers this factory only
 * when developer support is off, and get() forwards the stored context to
 * ErpReactPackage.createErpExceptionsManagerModule.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErpExceptionsManagerModuleFactory implements javax.inject.Provider {
    private final ReactApplicationContext context;
    public static ChangeQuickRedirect quickRedirect;

    public ErpExceptionsManagerModuleFactory(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // When the static quickRedirect hook accepts this call, its result is returned instead and
        // the module is not created here.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f008b4651b4f124f5b145fa76cae5138", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f008b4651b4f124f5b145fa76cae5138", new Class[0], Object.class);
        }
        return ErpReactPackage.createErpExceptionsManagerModule(context);
    }
}
