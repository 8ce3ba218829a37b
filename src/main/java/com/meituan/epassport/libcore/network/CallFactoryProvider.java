/*
 * Builds one process-wide OkNvCallFactory on first request and returns that same instance to every
 * later caller. The factory joins an OkHttp client with 60-second connect and read timeouts to an
 * NV network service built from the SDK context, so EPassportSDK must already hold a context when
 * the first call arrives.
 */
package com.meituan.epassport.libcore.network;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RequestExecutor;
import com.meituan.epassport.EPassportSDK;
import com.sankuai.meituan.retrofit2.callfactory.oknv.OkNvCallFactory;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class CallFactoryProvider {

    /**
     * Volatile so that the double-checked locking in getCallFactory hands other threads a fully
     * built factory.
     */
    private static volatile OkNvCallFactory callFactory;

    private CallFactoryProvider() {
    }

    public static OkNvCallFactory getCallFactory() {
        if (callFactory == null) {
            synchronized (CallFactoryProvider.class) {
                if (callFactory == null) {
                    callFactory = OkNvCallFactory.create(createOkHttpClient(), createNVNetworkService());
                }
            }
        }
        return callFactory;
    }

    private static OkHttpClient createOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        com.meituan.metrics.traffic.reflection.b.a(okHttpClient);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        return okHttpClient;
    }

    private static RequestExecutor createNVNetworkService() {
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(EPassportSDK.getInstance().getContext());
        com.meituan.metrics.traffic.reflection.e.a(builder);
        return builder.build();
    }
}
