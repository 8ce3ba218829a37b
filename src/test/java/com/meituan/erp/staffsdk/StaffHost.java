package com.meituan.erp.staffsdk;

import android.app.Application;
import android.util.Log;

import com.meituan.erp.staffsdk.env.StaffENV;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.meituan.retrofit2.Interceptor;

import org.json.JSONObject;

/**
 * Sets the staff SDK up the way the app's StaffSdkInit does (its SwimLane branch, the lane's staff
 * host being the stand-in server) until BusinessInit, which calls it, is in the build. The host's
 * web page opening and web messages are logged (tag StaffHost).
 */
public final class StaffHost {
    private StaffHost() {
    }

    public static void install(Application application, String serverUrl) {
        StaffSDK.INSTANCE.init(application, new a() {
            @Override
            public void a(String url) {
                Log.d("StaffHost", "open " + url);
            }

            @Override
            public void a(JSONObject message) {
                Log.d("StaffHost", "publish " + message);
            }
        }, new StaffSDKInfoProvider() {
            public int getPlatform() { return 10; }
            public int getDeviceType() { return -1; }
            public int getBusinessType() { return ErpConfig.pageSize; }
            public String getUuid() { return "uuid"; }
            public String getVersionParam() { return BaseConfig.sdkVersion; }
            public String getSourceParam() { return "dp"; }
            public String getSiua() { return ""; }
            public String getAppName() { return BaseConfig.serviceName; }
            public int getClientType() { return 102; }
            public Interceptor getInterceptor() { return null; }
        });
        StaffSDK.INSTANCE.setEnv(1);
        StaffENV.INSTANCE.setCurrentSchema("http");
        StaffENV.INSTANCE.setCurrentSettleHost(serverUrl.replace("http://", ""));
    }
}
