package com.meituan.metrics.traffic.reflection;

import com.meituan.metrics.traffic.TrafficManager;

import okhttp3.OkHttpClient;

/**
 * Hooks traffic metrics into an OkHttp 3 client being built.
 */
public final class c {
    private c() {
    }

    public static void a(OkHttpClient.Builder builder) {
        // The interceptor is shared from TrafficManager. Each call adds it to the builder once
        // more.
        builder.addInterceptor(TrafficManager.getInstance().interceptor());
    }
}
