/*
 * Supplies a process-wide OkNvCallFactory that pairs an OkHttp client with an NV network service,
 * so requests can go over either transport. getCallFactory builds the factory when it reads null,
 * under the class lock. Callers such as StaffApiManager later toggle setUseNVNetwork on this
 * shared instance.
 */
package com.meituan.erp.staffsdk.net;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RequestExecutor;
import com.meituan.erp.staffsdk.StaffSDK;
import com.sankuai.meituan.retrofit2.callfactory.oknv.OkNvCallFactory;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class NvCallFactoryProvider {

    private NvCallFactoryProvider() {}
    private static volatile OkNvCallFactory callFactory;

    public static OkNvCallFactory getCallFactory() {
        if (callFactory == null) {
            synchronized (NvCallFactoryProvider.class) {
                callFactory = OkNvCallFactory.create(createHttpClient(), createNvNetworkService());
            }
        }
        return callFactory;
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        com.meituan.metrics.traffic.reflection.b.a(okHttpClient);
        // Both connect and read wait up to 60 seconds before the call fails.
        okHttpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60L, TimeUnit.SECONDS);

        return okHttpClient;
    }

    private static RequestExecutor createNvNetworkService() {
        // StaffSDK's app context must be set before the first getCallFactory call, since the NV
        // service is built from it.
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(
                StaffSDK.INSTANCE.getAppContext());
        com.meituan.metrics.traffic.reflection.e.a(builder);

        return builder.build();
    }
}
