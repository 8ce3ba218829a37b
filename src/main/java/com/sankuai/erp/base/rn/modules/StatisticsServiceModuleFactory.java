package com.sankuai.erp.base.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统计上报
 */
public final class StatisticsServiceModuleFactory implements javax.inject.Provider {
    /**
     * Context is captured when the package lists its modules and is passed to every module this
     * provider builds.
     */
    private final ReactApplicationContext context;
    public static ChangeQuickRedirect quickRedirect;

    public StatisticsServiceModuleFactory(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b39dd7493ed9f59cf742d6d1cc1b035c", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b39dd7493ed9f59cf742d6d1cc1b035c", new Class[0], Object.class);
        }
        // Each get() builds a new StatisticsServiceModule, which reads its statistics channel at
        // that moment and keeps it.
        return ErpReactPackage.createStatisticsServiceModule(context);
    }
}
