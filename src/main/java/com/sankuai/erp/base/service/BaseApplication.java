/*
 * Android application base that, in onCreate, passes itself and the object from
 * createInitializer() to o.a(), then forwards terminate, configuration, low-memory and trim-memory
 * callbacks to o.a() after the platform's own handling. Subclasses change startup work by
 * overriding createInitializer; here it returns BaseAppInitializer, whose a(boolean, String) runs
 * a fixed sequence of library and config set-up steps against the stored Application. Every method
 * except b() first asks PatchProxy whether a patch is registered on changeRedirect and, if so,
 * dispatches to it in place of the body.
 */
package com.sankuai.erp.base.service;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.init.RobustInit;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.ApkChannelReader;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.appinit.api.o;
import com.sankuai.erp.component.appinit.api.w;
import com.sankuai.erp.component.appinit.common.ChildInitTable;

import java.util.List;
import java.util.Map;

public abstract class BaseApplication extends MultiDexApplication {
    /**
     * Static patch hook passed to each PatchProxy check in BaseApplication's own methods;
     * ErpApplication checks changeRedirect2 instead, so the two classes are patched separately.
     */
    public static ChangeQuickRedirect changeRedirect;

    public BaseApplication() {
        // The constructor has no body, so the patched path needs no return here.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a8b4abab1245ff810fa4a951fe2ade06", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a8b4abab1245ff810fa4a951fe2ade06", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate() {
        // The early return skips both super.onCreate() and the initializer hand-off, so a patch
        // replaces all of onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "cf8549c3e81fdda98e14ec3bf668a8ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "cf8549c3e81fdda98e14ec3bf668a8ab", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // createInitializer() is a virtual call, so a subclass override such as ErpApplication's
        // decides which initializer is handed over, and a new one is built on each onCreate.
        o.a().a(this, createInitializer());
    }

    @Override
    public void onTerminate() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d9862d3551da78deb5ece75e6f2e702b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d9862d3551da78deb5ece75e6f2e702b", new Class[0], Void.TYPE);
            return;
        }
        super.onTerminate();
        o.a().d();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeRedirect, false, "6ee88e2903933f1f7cae4dc43db2f161", 4611686018427387904L, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeRedirect, false, "6ee88e2903933f1f7cae4dc43db2f161", new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        super.onConfigurationChanged(newConfig);
        o.a().a(newConfig);
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "556c22ea64ee679b7cd853d54458d4ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "556c22ea64ee679b7cd853d54458d4ea", new Class[0], Void.TYPE);
            return;
        }
        super.onLowMemory();
        o.a().e();
    }

    @Override
    public void onTrimMemory(int level) {
        // The int level is boxed into an Integer for PatchProxy's Object[] arguments, while
        // int.class records the declared parameter type.
        if (PatchProxy.isSupport(new Object[]{new Integer(level)}, this, changeRedirect, false, "c4ae403044f7c4ed9fe2deb81d556167", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, changeRedirect, false, "c4ae403044f7c4ed9fe2deb81d556167", new Class[]{int.class}, Void.TYPE);
            return;
        }
        super.onTrimMemory(level);
        // The trim level is passed on unchanged.
        o.a().a(level);
    }

    /**
     * Override point for subclasses; each call returns a new initializer bound to this
     * application.
     */
    public com.sankuai.erp.component.appinit.common.a createInitializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "585fd24526a8feab574d864de83c2fae", 4611686018427387904L, new Class[0], com.sankuai.erp.component.appinit.common.a.class)) {
            return (com.sankuai.erp.component.appinit.common.a) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "585fd24526a8feab574d864de83c2fae", new Class[0], com.sankuai.erp.component.appinit.common.a.class);
        }
        return new BaseAppInitializer(this);
    }

    /**
     * Public and static so ErpAppInitializer can extend it without holding a BaseApplication
     * instance.
     */
    public static class BaseAppInitializer extends w {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Assigned only on the unpatched constructor path; every step in a(boolean, String) reads
         * it.
         */
        protected Application application;

        public BaseAppInitializer(Application application) {
            if (PatchProxy.isSupport(new Object[]{application}, this, changeRedirect, false, "159726bc520bb355774a994b5dddb624", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{application}, this, changeRedirect, false, "159726bc520bb355774a994b5dddb624", new Class[]{Application.class}, Void.TYPE);
            } else {
                this.application = application;
            }
        }

        @Override
        public void a(boolean z, String str) {
            // The boolean is carried as a Byte of 1 or 0 in the argument array, while Boolean.TYPE
            // records the declared type.
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeRedirect, false, "0d6c1324c1f88df5890f12bf959e26c3", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeRedirect, false, "0d6c1324c1f88df5890f12bf959e26c3", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
                return;
            }
            MTGuard.init(this.application);
            UuidManager.getUuidProvider().init();
            // BaseConfig.init runs before initChannel, so initChannel's writes to
            // BaseConfig.environment and BaseConfig.appId are the later of the two.
            BaseConfig.init();
            initChannel(this.application);
            AppUtils.init(this.application);
            // One printer is added per call, LogcatPrinter when DebugSettings.isDebug() is true
            // and NullPrinter otherwise.
            PrintLogger.addPrinter(DebugSettings.isDebug() ? new PrintLogger.LogcatPrinter() : new PrintLogger.NullPrinter());
            com.meituan.android.time.c.a(this.application);
            // The shared OneIdCallbackImpl instance receives the id and stores it through
            // DeviceInfo.setSecondaryId.
            OneIdHandler.getInstance(this.application).getOneId(OneIdCallbackImpl.callbackInstance);
            RobustInit.initRobust(this.application);
        }

        private void initChannel(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "09c6fc009b45322c654500c8388197ef", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "09c6fc009b45322c654500c8388197ef", new Class[]{Context.class}, Void.TYPE);
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so a channel that reads back as either
            // falls through to resolveEnvironment().
            BaseConfig.environment = ApkChannelReader.getChannel(context);
            if (TextUtils.isEmpty(BaseConfig.environment)) {
                BaseConfig.environment = BaseConfig.resolveEnvironment();
            }
            // appId is the app's id, the one the request cookie carries, whatever channel was read
            // above.
            BaseConfig.appId = ErpConfig.appId;
        }

        @Override
        public boolean a() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "cb19b56c6bd6675f7f57f66848c36278", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "cb19b56c6bd6675f7f57f66848c36278", new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Reports the same debug flag that picks the log printer in a(boolean, String).
            return DebugSettings.isDebug();
        }

        @Override
        public Map<String, String> b() {
            // Has no PatchProxy check, so no patch can replace it; it always returns null.
            return null;
        }

        @Override
        public void a(boolean z, String str, List<ChildInitTable> list, List<com.sankuai.erp.component.appinit.common.c> list2) {
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str, list, list2}, this, changeRedirect, false, "f15c2bb56a2abc32944957ae0e1a5710", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, List.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str, list, list2}, this, changeRedirect, false, "f15c2bb56a2abc32944957ae0e1a5710", new Class[]{Boolean.TYPE, String.class, List.class, List.class}, Void.TYPE);
                return;
            }
            // Records the "app_create" step with Metrics, then logs at debug level under tag
            // statisticInitInfo the text that com.sankuai.erp.component.appinit.api.a.a builds
            // from list and list2.
            com.meituan.metrics.Metrics.getInstance().recordStep("app_create");
            Log.d("statisticInitInfo", com.sankuai.erp.component.appinit.api.a.a(list, list2));
        }
    }
}
