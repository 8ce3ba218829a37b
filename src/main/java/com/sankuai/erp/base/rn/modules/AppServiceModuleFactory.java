/*
 * Supplies the app service native module on demand. ErpReactPackage registers an instance holding
 * the React context, and each get() passes that context to ErpReactPackage.createAppServiceModule,
 * which builds a new module.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 应用相关
 */
public final class AppServiceModuleFactory implements javax.inject.Provider {
    private final ReactApplicationContext context;
    public static ChangeQuickRedirect quickRedirect;

    public AppServiceModuleFactory(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // A patch hook set in the static quickRedirect field can take over get(); it then returns
        // its own object and the create call below never runs.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f123a736560d325d6084c72e748a26f4", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f123a736560d325d6084c72e748a26f4", new Class[0], Object.class);
        }

        return ErpReactPackage.createAppServiceModule(context);
    }
}
