/*
 * Builds Retrofit instances with Gson conversion. They all share one lazily created OkHttpClient,
 * so every service built here sends its requests through CommonHeaderInterceptor.
 */
package com.components.erp.lib.net;

import com.sankuai.erp.base.service.utils.AppUtils;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.candy.Ok3CandyInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {

    private static OkHttpClient httpClient;

    /**
     * The base URL is read at call time, so a Retrofit built before the environment changes keeps
     * its old host.
     */
    public static Retrofit createRetrofit() {
        return createRetrofit(EnvironmentUrls.getBaseUrl());
    }

    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
    }

    /**
     * Synchronized so that concurrent first calls create only one client. Application interceptors
     * run in the order they were added, so the candy interceptor sees the request after the common
     * headers and query parameters are set.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            com.meituan.metrics.traffic.reflection.c.a(builder);
            httpClient = builder
                    .addInterceptor(new CommonHeaderInterceptor())
                    .addInterceptor(new Ok3CandyInterceptor(AppUtils.getContext()))
                    .build();
        }
        return httpClient;
    }

}
