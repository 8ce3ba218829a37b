package com.sankuai.erp.component.router.api;

import android.util.Log;

import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The {@link Route} activities and {@link Interceptor}s of every module, read from their
 * annotations. Written by hand, by class name: a class not in the build is left out, so its
 * routes end on the router's not-found path. ReactHolderFragment's route is left out: it names a
 * fragment, which its activity creates, not a screen to start.
 */
final class AnnotatedTables implements RouteTable {
    private static final String[] ROUTES = {
            "com.sankuai.erp.retail.admin.ui.activity.MainActivity",
            "com.sankuai.erp.retail.admin.ui.activity.LoginLoadingActivity",
            "com.sankuai.erp.retail.admin.ui.activity.SettingActivity",
            "com.sankuai.erp.retail.admin.ui.activity.AboutActivity",
            "com.sankuai.erp.retail.admin.ui.activity.AccountManagerActivity",
            "com.sankuai.erp.retail.admin.ui.activity.SecurityCenterActivity",
            "com.sankuai.erp.retail.admin.ui.activity.SystemPermissionManagerActivity",
            "com.sankuai.erp.retail.admin.ui.activity.GoodsPropertyActivity",
            "com.sankuai.erp.retail.admin.ui.activity.TableCardBindActivity",
            "com.sankuai.erp.retail.admin.ui.activity.CodeScannerActivity",
            "com.sankuai.erp.retail.admin.business.privacy.activity.PrivacyActivity",
            "com.sankuai.erp.base.rn.activity.ReactFragmentActivity",
            "com.meituan.erp.staffsdk.module.launch.StaffLaunchActivity",
    };
    private static final String[] INTERCEPTORS = {
            "com.sankuai.erp.retail.admin.business.router.LoginInterceptor",
            "com.sankuai.erp.retail.admin.business.router.BindPoiInterceptor",
            "com.sankuai.erp.retail.admin.business.router.PoiInitInterceptor",
            "com.sankuai.erp.retail.admin.business.router.UpdateInterceptor",
            "com.sankuai.erp.retail.admin.business.privacy.interceptors.PrivacyRouteInterceptor",
    };

    @Override
    public void handle(HashMap<String, Class<?>> routes) {
        for (Class<?> type : load(ROUTES)) {
            // getAnnotation can find Route only because it is retained at run time.
            for (String uri : type.getAnnotation(Route.class).value()) {
                routes.put(uri, type);
            }
        }
    }

    /**
     * Puts every interceptor in, by its {@link Interceptor} name.
     */
    static void handleInterceptors(HashMap<String, Class<?>> interceptors) {
        for (Class<?> type : load(INTERCEPTORS)) {
            interceptors.put(type.getAnnotation(Interceptor.class).value(), type);
        }
    }

    private static List<Class<?>> load(String[] names) {
        List<Class<?>> found = new ArrayList<>();
        for (String name : names) {
            try {
                // With initialize false, the class is found without running its static
                // initialisers; they run on first use.
                found.add(Class.forName(name, false, AnnotatedTables.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                // A missing class is logged and skipped; the other routes still load.
                Log.w(Router.TAG, "not in the build: " + name);
            }
        }
        return found;
    }
}
