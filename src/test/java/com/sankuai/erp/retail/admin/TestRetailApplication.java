package com.sankuai.erp.retail.admin;

import android.content.pm.ApplicationInfo;

import com.google.gson.JsonObject;
import com.components.erp.lib.base.TenantStatusPrefs;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.lifecycle.LifecycleManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.component.appinit.api.o;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.standin.StandInServer;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The host's part of the app's start under Robolectric, which creates this class in place of
 * {@link RetailApplication}: it starts the stand-in server once per sandbox and points the app's
 * own environment setting at it before the app starts. Each test gets a new application in the
 * same class loader, so what the previous one left in static fields (the leak watcher, the steps
 * the start-up manager ran, its activities and contexts) is forgotten first.
 */
public class TestRetailApplication extends RetailApplication {
    /**
     * Static, so there is one server per class loader, shared by every test in the sandbox.
     */
    public static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start();
            // The update service is outside the app: its stand-in asks the server the host names.
            System.setProperty("uptodate.server", SERVER.url());
        } catch (java.io.IOException e) {
            // A failed start fails class initialization, so every test using this class fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public void onCreate() {
        // The previous application's leak watcher would otherwise stay installed.
        LeakCanaryInternals.installedRefWatcher = null;
        try {
            // each test starts from the server's data file
            SERVER.reset();
            ((List<?>) field(o.class, "steps").get(o.a())).clear();
            ((List<?>) field(o.class, "items").get(o.a())).clear();
            // the previous test's activities, which AppUtils would keep as the top one
            field(AppUtils.class, "topActivityRef").set(null, null);
            field(AppUtils.class, "activityCallbacks").set(null, null);
            // The started-activity count restarts at zero for the new application.
            field(LifecycleManager.class, "startedActivities").set(LifecycleManager.getInstance(), 0);
            // the previous context, which the account component's per-account preferences and the
            // update service would keep
            field(TenantStatusPrefs.class, "instance").set(null, null);
            field(com.meituan.android.uptodate.a.class, "instance").set(null, null);
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // the previous start's global route interceptors (the sign-in gate each start adds)
        Router.getGlobalInterceptors().clear();
        // Debuggable makes this an internal build, where the stored SwimLane host name takes
        // effect. It is set before the start reads it.
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Must run before super.onCreate, which reads these settings during start.
        pointHostsAtServer();
        com.sankuai.erp.base.rn.RnHost.install(SERVER.url());
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The app's own environment setting: this is an internal (debuggable) build, where the stored host name
     * SwimLane selects the swim lane, whose hosts map every host key to the stand-in server.
     */
    private void pointHostsAtServer() {
        // commit() writes synchronously, so the settings are stored before the start reads them.
        getSharedPreferences("ApiConfig", MODE_PRIVATE).edit().putString("host_name", "SwimLane").commit();
        JsonObject hosts = new JsonObject();
        // Every host key, including ErpConfig.domainKey, maps to the server's URL.
        for (String key : new String[]{"API_DOMAIN_TEST", "WEB_B_DOMAIN_TEST", "QR_CODE_DOMAIN", "API_DOMAIN_PAY_TEST",
                "WEB_COMMON_BIZ_DOMAIN", "API_FEPASSPORT_DOMAIN", "DEVTOOLS_DOMAIN", ErpConfig.domainKey}) {
            hosts.addProperty(key, SERVER.url());
        }
        getSharedPreferences("common_preferences", MODE_PRIVATE).edit().putString("swim_hosts", hosts.toString()).commit();
    }
}
