/*
 * Runs business-module startup as a SimpleAppInit. onCreate works synchronously: it installs a
 * network header provider, loads the server environment, sets up the Router with a login
 * interceptor and the BusinessRouteTable, configures KnbDevMode, registers debug-only options and
 * starts the staff SDK. onAsyncCreate then fetches the store's name and logo for a signed-in
 * account and caches them in PassportPoiStore. Route registration comes back into this class,
 * because the table handed to the Router forwards its registry to the static registerRoutes. Each
 * method first lets PatchProxy run a replacement body through redirectPatch and skips its own body
 * when one is dispatched.
 */
package com.sankuai.erp.retail.admin.business.init;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.developer.activity.DeveloperActivity;
import com.sankuai.erp.base.service.knb.KnbDevMode;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.DefaultHeaderProvider;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.business.ServerUrls;
import com.sankuai.erp.retail.admin.business.develop.DevelopSettings;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;
import com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.api.TenantApiProvider;
import com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;
import com.sankuai.erp.retail.admin.business.router.LoginInterceptor;

import java.util.HashMap;

/**
 * 功能:业务模块初始化
 */

public class BusinessInit extends SimpleAppInit {
    /**
     * Patch hook read by the PatchProxy checks in this class's own methods; the anonymous classes
     * below declare their own field of the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect redirectPatch;

    /**
     * The constructor has no body of its own, so a dispatched patch needs no early return here.
     */
    public BusinessInit() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "014d3ac7f7e4877dca69cd2ffc413c08", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "014d3ac7f7e4877dca69cd2ffc413c08", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate() {
        // When a patch is dispatched, none of the startup steps below run.
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "59850f022323fa7563451d1cf3b4abdf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "59850f022323fa7563451d1cf3b4abdf", new Class[0], Void.TYPE);
            return;
        }
        // Installed before the other startup steps. Every NetManager request gets the default
        // headers, plus a sandbox header with the current A/B strategy unless the URL opts out.
        NetManager.setHeaderProvider(new DefaultHeaderProvider() {
            public static ChangeQuickRedirect redirectPatch;

            @Override
            public HashMap<String, String> getHeaders(String apiUrl) {
                if (PatchProxy.isSupport(new Object[]{apiUrl}, this, redirectPatch, false, "a4ad9b9d8a8867d7d3aef943fad1593d", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
                    return (HashMap) PatchProxy.accessDispatch(new Object[]{apiUrl}, this, redirectPatch, false, "a4ad9b9d8a8867d7d3aef943fad1593d", new Class[]{String.class}, HashMap.class);
                } else {
                    // The sandbox entry is added to the same map the parent returns.
                    HashMap<String, String> headers = super.getHeaders(apiUrl);
                    Uri uri = Uri.parse(apiUrl);

                    // A missing parameter gives false, a value of "false" or "0" gives false, and
                    // any other value gives true. For example, a URL ending in ?ignoreSandbox=1
                    // gets no sandbox header, while a URL without the parameter does.
                    boolean ignoreSandbox = uri.getBooleanQueryParameter("ignoreSandbox", false);
                    if (!ignoreSandbox) {
                        headers.put("sandbox", AbTestManager.getInstance().getStrategy());
                    }
                    return headers;
                }
            }
        });
        // Runs before StaffSdkInit.init, whose SwimLane branch reads ServerUrls.getPassportHost.
        ServerUrls.loadEnvironment();
        // The Router gets the debug flag first; the global LoginInterceptor and the route table
        // are added only after this call.
        Router.initialize(DebugSettings.isDebug());
        Router.addGlobalInterceptor(new LoginInterceptor());
        // The table forwards to registerRoutes, so the web route is registered here, and in debug
        // builds the developer route as well.
        Router.handleRouteTable(BusinessRouteTable.routeTable);
        // BusinessProvider.provider returns ServerUrls.getApiHost() each time it is asked.
        KnbDevMode.configure(DebugSettings.isDebug(), BusinessProvider.provider);
        if (DebugSettings.isDebug()) {
            DevelopSettings.registerDevelopOptions();
        }
        // Starts the staff SDK and chooses its environment from HostConfig's host name.
        StaffSdkInit.init();

        // The nested checks run the plugin call only when all three hold: the host is not online,
        // the build is debug, and the sp_enable_yoda_shark preference is false or unset. If any
        // one fails, the call is skipped.
        if (!HostConfig.isOnline()) {
            if (DebugSettings.isDebug()) {
                if (!PreferenceUtils.getCommonPreferences().getBoolean("sp_enable_yoda_shark", false)) {
                    com.meituan.android.yoda.plugins.c.a().d();
                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Fills the router registry in place with URI-to-Activity mappings and is reached through
     * BusinessRouteTable.handle. The web route is always added and the developer screen only in
     * debug builds, so a release registry gets one entry from here and a debug registry gets two.
     */
    public static final void registerRoutes(HashMap registry) {
        if (PatchProxy.isSupport(new Object[]{registry}, null, redirectPatch, true, "e47eb20cb5d137360bff5429785e4a15", 4611686018427387904L, new Class[]{HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{registry}, null, redirectPatch, true, "e47eb20cb5d137360bff5429785e4a15", new Class[]{HashMap.class}, Void.TYPE);
            return;
        }
        registry.put("sjst://erp.common/web", KNBActivity.class);
        if (DebugSettings.isDebug()) {
            registry.put("retailadmin://erp.retail/developer/DeveloperActivity", DeveloperActivity.class);
        }
    }

    @Override
    public void onAsyncCreate() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "d62968a1e90e2011faddda21f9abe1d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "d62968a1e90e2011faddda21f9abe1d9", new Class[0], Void.TYPE);
            return;
        }
        // Store info is loaded here, off the synchronous onCreate path.
        loadPoiState();
    }

    private void loadPoiState() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "a3f2a70b2d3deb97e2f58b9730de0542", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "a3f2a70b2d3deb97e2f58b9730de0542", new Class[0], Void.TYPE);
            return;
        }
        // With no login token no request is made, and PassportPoiStore keeps whatever name and
        // logo it already held.
        if (!com.components.erp.lib.base.AccountManager2.getInstance().hasToken()) {
            return;
        }
        // Catches exceptions thrown while building or starting the request, for example from
        // getTenantApi, and logs them so they do not escape onAsyncCreate. Failures reported after
        // the request starts go to the callbacks instead.
        try {
            new LifecycleRequest<>(TenantApiProvider.getTenantApi().getPoiState())
                    .setCallback(new LifecycleRequest.ResultCallback<PoiState>() {
                        public static ChangeQuickRedirect redirectPatch;

                        @Override
                        public void onError(Throwable throwable) {
                            if (PatchProxy.isSupport(new Object[]{throwable}, this, redirectPatch, false, "a2bd805d8c5e60d384169dc92c7d9ffa", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{throwable}, this, redirectPatch, false, "a2bd805d8c5e60d384169dc92c7d9ffa", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            // Failures are only logged; the cached store data is left unchanged.
                            PrintLogger.error("BusinessInit", throwable);
                        }

                        @Override
                        public void onSuccess(PoiState data) {
                            if (PatchProxy.isSupport(new Object[]{data}, this, redirectPatch, false, "c6d21be7287055c3f0cb37fd1230d491", 4611686018427387904L, new Class[]{PoiState.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data}, this, redirectPatch, false, "c6d21be7287055c3f0cb37fd1230d491", new Class[]{PoiState.class}, Void.TYPE);
                                return;
                            }
                            // A null body updates nothing. Otherwise name and logo are both
                            // written, even when either field is null.
                            if (data != null) {
                                PassportPoiStore.getInstance().setPoiName(data.name);
                                PassportPoiStore.getInstance().setPoiLogo(data.logo);
                            }
                        }

                        @Override
                        public void onErrorCode(Throwable throwable, int code, String msg) {
                            if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), msg}, this, redirectPatch, false, "c24f34f10f88f0fa4b3ade2e5ace3e11", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), msg}, this, redirectPatch, false, "c24f34f10f88f0fa4b3ade2e5ace3e11", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            // For example, code 401 with msg "denied" logs "onBusinessError
                            // code:401message:denied" together with the throwable.
                            PrintLogger.errorWithMessage("BusinessInit", "onBusinessError code:" + code + "message:" + msg, throwable);
                        }
                    }).execute();
        } catch (Exception e) {
            PrintLogger.error("BusinessInit", e);
        }
    }
}
