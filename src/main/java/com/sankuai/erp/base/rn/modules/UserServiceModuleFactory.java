/*
 * Supplies the user service native module lazily. ErpReactPackage always registers this factory
 * first, and get() passes the stored context to ErpReactPackage.createUserServiceModule, which
 * builds a new module.
 */
package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用户相关
 */
public final class UserServiceModuleFactory implements javax.inject.Provider {
    private final ReactApplicationContext context;
    public static ChangeQuickRedirect quickRedirect;

    public UserServiceModuleFactory(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // When the static quickRedirect hook accepts this call, its result is returned and no
        // module is built.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c31ee29b3a59a55a765bae37276bb3be", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c31ee29b3a59a55a765bae37276bb3be", new Class[0], Object.class);
        }
        return ErpReactPackage.createUserServiceModule(context);
    }

}
