/*
 * Builds a shared OkHttpCallFactory over a plain OkHttp client with 60-second connect and read
 * timeouts, with no NV transport; StaffApiManager uses it for image uploads.
 */
package com.meituan.erp.staffsdk.net;

import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class OkHttpCallFactoryProvider {

    private static volatile OkHttpCallFactory callFactory;

    public static OkHttpCallFactory getCallFactory() {
        if (callFactory == null) {
            // Synchronizes on NvCallFactoryProvider.class, so both providers contend for the same
            // lock.
            synchronized (NvCallFactoryProvider.class) {
                callFactory = OkHttpCallFactory.create(createHttpClient());
            }
        }
        return callFactory;
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        com.meituan.metrics.traffic.reflection.b.a(okHttpClient);
        okHttpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60L, TimeUnit.SECONDS);

        return okHttpClient;
    }
}
