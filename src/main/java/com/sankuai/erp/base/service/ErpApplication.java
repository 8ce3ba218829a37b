/*
 * Extends BaseApplication so that startup uses ErpAppInitializer, which runs every
 * BaseAppInitializer step first, then ErpConfig.init, then sets greenDAO's QueryBuilder logging
 * flags from the debug flag. Its own patch hooks, changeRedirect2 and changeRedirect3, are checked
 * in place of the parent's changeRedirect.
 */
package com.sankuai.erp.base.service;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.ErpConfig;

public abstract class ErpApplication extends BaseApplication {
    /**
     * Patch hook for ErpApplication's own constructor and createInitializer only.
     */
    public static ChangeQuickRedirect changeRedirect2;

    public ErpApplication() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "44eeaf34b4b5b301fb3d0af913baf727", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "44eeaf34b4b5b301fb3d0af913baf727", new Class[0], Void.TYPE);
        }
    }

    @Override
    public com.sankuai.erp.component.appinit.common.a createInitializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, "73a0fbbb07bfb543e1a729384a52fcb8", 4611686018427387904L, new Class[0], com.sankuai.erp.component.appinit.common.a.class)) {
            return (com.sankuai.erp.component.appinit.common.a) PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, "73a0fbbb07bfb543e1a729384a52fcb8", new Class[0], com.sankuai.erp.component.appinit.common.a.class);
        }
        // Picked up by BaseApplication.onCreate through virtual dispatch, so every ERP app start
        // runs the extended initializer.
        return new ErpAppInitializer(this);
    }

    public static class ErpAppInitializer extends BaseAppInitializer {
        public static ChangeQuickRedirect changeRedirect3;

        public ErpAppInitializer(Application application) {
            // Java runs super first, so BaseAppInitializer's constructor has already stored
            // application before this check; a patch on changeRedirect3 cannot stop that
            // assignment.
            super(application);
            if (PatchProxy.isSupport(new Object[]{application}, this, changeRedirect3, false, "a977c25c4061b167a9b634bf0abcd2d0", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{application}, this, changeRedirect3, false, "a977c25c4061b167a9b634bf0abcd2d0", new Class[]{Application.class}, Void.TYPE);
            }
        }

        @Override
        public void a(boolean z, String str) {
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeRedirect3, false, "de26fdbac67d0c3666596550fb9edf54", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeRedirect3, false, "de26fdbac67d0c3666596550fb9edf54", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
                return;
            }
            // The base steps run first, so ErpConfig.init comes after initChannel has already
            // copied ErpConfig.appId into BaseConfig.appId.
            super.a(z, str);
            ErpConfig.init();
            // Chained assignment: LOG_SQL gets the debug flag and LOG_VALUES gets the same value,
            // so both are true in debug and both false otherwise.
            org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = DebugSettings.isDebug();
        }
    }
}
