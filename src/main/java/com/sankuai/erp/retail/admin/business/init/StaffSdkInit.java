/*
 * Starts the staff SDK with a callback and an info provider held in static fields, then maps the
 * current HostConfig host name to an SDK environment. Host names Beta, Test, Staging and Online
 * select indices 0 to 3 through envIndexMap. SwimLane reuses the Test index and also points the
 * staff settle host and the EPassport host at http with scheme-less host values. StaffSdkCallback
 * opens URLs through WebUrlHelper and passes JSON objects on, and StaffSdkConfig supplies fixed
 * codes plus app, device and user identifiers. init is the only public entry point and is called
 * from BusinessInit.onCreate.
 */
package com.sankuai.erp.retail.admin.business.init;

import android.text.TextUtils;

import com.components.erp.lib.net.EnvironmentUrls;
import com.meituan.android.common.candy.MtRetrofitInterceptor;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.env.StaffENV;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.interceptor.UserIdentifier;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.retail.admin.business.ServerUrls;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能: 员工中心SDK初始化
 */

public final class StaffSdkInit {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Maps host names to StaffSDK environment indices; it is filled only in the static block, so
     * the names it knows are exactly Beta, Test, Staging and Online.
     */
    private static final Map<String, Integer> envIndexMap;

    /**
     * The same callback and config instances are passed to StaffSDK every time init runs.
     */
    private static StaffSdkCallback sdkCallback;
    private static StaffSdkConfig sdkConfig;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirectPatch, true, "6092c1e0d19543731bb0ca4f2236209e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, "6092c1e0d19543731bb0ca4f2236209e", new Class[0], Void.TYPE);
            // A patched initializer leaves the static state unset
            envIndexMap = null;
        } else {
            envIndexMap = new HashMap<>();
            sdkCallback = new StaffSdkCallback();
            sdkConfig = new StaffSdkConfig();
            envIndexMap.put("Beta", 0);
            envIndexMap.put("Test", 1);
            envIndexMap.put("Staging", 2);
            envIndexMap.put("Online", 3);
        }
    }

    public static void init() {
        if (PatchProxy.isSupport(new Object[0], null, redirectPatch, true, "f548424e009c870d917893752475c3eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, "f548424e009c870d917893752475c3eb", new Class[0], Void.TYPE);
            return;
        }
        // The SDK is initialized with the application context first; the environment is set on it
        // afterwards.
        StaffSDK.INSTANCE.init(AppUtils.getApplication(), sdkCallback, sdkConfig);
        // HostConfig.getHost() supplies the environment name; for example, "Staging" resolves to
        // index 2.
        switchEnvironment(HostConfig.getHost());
    }

    private static void switchEnvironment(String hostName) {
        if (PatchProxy.isSupport(new Object[]{hostName}, null, redirectPatch, true, "ac62caf69cf43aa19934737e3a91fcf3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hostName}, null, redirectPatch, true, "ac62caf69cf43aa19934737e3a91fcf3", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty host leaves the SDK on whatever environment init gave it.
        if (TextUtils.isEmpty(hostName)) {
            return;
        }
        // Matching is exact and case-sensitive: "staging" is not found and falls through to the
        // SwimLane check, and any other unknown name changes nothing.
        if (envIndexMap.containsKey(hostName)) {
            StaffSDK.INSTANCE.setEnv(envIndexMap.get(hostName));
        } else if ("SwimLane".equals(hostName)) {
            // SwimLane has no index of its own, so the Test index 1 is used. The settle host and
            // EPassport host are then overridden with http, with the scheme stripped because
            // scheme and host are set separately.
            StaffSDK.INSTANCE.setEnv(envIndexMap.get("Test"));
            StaffENV.INSTANCE.setCurrentSchema("http");
            StaffENV.INSTANCE.setCurrentSettleHost(stripScheme(EnvironmentUrls.getBaseUrl()));
            EPassportEnv.INSTANCE.setScheme("http");
            EPassportEnv.INSTANCE.setHost(stripScheme(ServerUrls.getPassportHost()));
        }
    }

    private static String stripScheme(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, redirectPatch, true, "3749aac3920a2b4b3e257fc4a8d31b39", 4611686018427387904L, new Class[]{String.class}, String.class))
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, redirectPatch, true, "3749aac3920a2b4b3e257fc4a8d31b39", new Class[]{String.class}, String.class);

        // Null or empty input yields an empty string, never null.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.toLowerCase().startsWith("https://")) {
            return url.replace("https://", "");
        } else if (url.toLowerCase().startsWith("http://")) {
            return url.replace("http://", "");
        }
        // Input with neither an http nor an https prefix, such as "host:8080", is returned as is.
        return url;
    }

    /**
     * Callback given to StaffSDK.init. The String overload opens the URL as a web page from the
     * application context, and the JSONObject overload passes the object on unchanged.
     */
    private static class StaffSdkCallback implements com.meituan.erp.staffsdk.a {
        public static ChangeQuickRedirect redirectPatch;

        public StaffSdkCallback() {
            if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "9c803c6a363abd8247ebd0ff33cec579", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "9c803c6a363abd8247ebd0ff33cec579", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void a(String url) {

            if (PatchProxy.isSupport(new Object[]{url}, this, redirectPatch, false, "2e1c5e077bc01b3d85473b364ff9f7ee", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, redirectPatch, false, "2e1c5e077bc01b3d85473b364ff9f7ee", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // Opened with the application context rather than an Activity.
            WebUrlHelper.openWebPage(url, AppUtils.getApplication());
        }

        @Override
        public void a(JSONObject jsonObject) {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, redirectPatch, false, "2eb650f34f91034191c6fc758b818a79", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{jsonObject}, this, redirectPatch, false, "2eb650f34f91034191c6fc758b818a79", new Class[]{JSONObject.class}, Void.TYPE);
                return;
            }
            com.dianping.titans.js.f.a(jsonObject);
        }
    }

    /**
     * Info provider given to StaffSDK.init. Fixed codes are returned as constants, while the UUID,
     * user identification and interceptor are obtained anew on each call.
     */
    private static class StaffSdkConfig extends com.meituan.erp.staffsdk.StaffSDKInfoProvider {
        public static ChangeQuickRedirect redirectPatch;

        public StaffSdkConfig() {
            if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "6a26126f78f7c5a76e7816f609a33942", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "6a26126f78f7c5a76e7816f609a33942", new Class[0], Void.TYPE);
            }
        }

        @Override
        public int getPlatform() {
            return 10;
        }

        @Override
        public int getDeviceType() {
            return -1;
        }

        @Override
        public int getBusinessType() {
            return ErpConfig.pageSize;
        }

        @Override
        public String getUuid() {
            if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "e56f2a4f87eae9da6b9dd516a16ed0ca", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "e56f2a4f87eae9da6b9dd516a16ed0ca", new Class[0], String.class);
            }
            // Read from UuidManager on every call, not cached here.
            return UuidManager.getUuid();
        }

        @Override
        public String getVersionParam() {
            return BaseConfig.sdkVersion;
        }

        @Override
        public String getSourceParam() {
            return "dp";
        }

        @Override
        public String getSiua() {
            if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "213fb0006ca91b6fc84e1b27b12fda72", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "213fb0006ca91b6fc84e1b27b12fda72", new Class[0], String.class);
            }
            // User identification comes from UserIdentifier on every call.
            return UserIdentifier.getUserIdentification();
        }

        @Override
        public String getAppName() {
            return BaseConfig.serviceName;
        }

        @Override
        public int getClientType() {
            return 102;
        }

        @Override
        public Interceptor getInterceptor() {
            if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "1a31700ba27b4cf8949f708b7f3b9900", 4611686018427387904L, new Class[0], Interceptor.class)) {
                return (Interceptor) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "1a31700ba27b4cf8949f708b7f3b9900", new Class[0], Interceptor.class);
            }
            // A new MtRetrofitInterceptor bound to the application is created on every call rather
            // than shared.
            return new MtRetrofitInterceptor(AppUtils.getApplication());
        }
    }
}
