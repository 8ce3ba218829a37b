package com.meituan.metrics.traffic.reflection;

import com.meituan.metrics.traffic.TrafficManager;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Hooks traffic metrics into an OkHttp 2 client: each request's sent and received bytes are
 * recorded under its host.
 */
public final class b {
    private b() {
    }

    public static void a(OkHttpClient client) {
        // Each call adds another interceptor, so calling this twice on one client records every
        // request twice.
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // A request without a body counts as 0 bytes sent. A response of unknown length
                // passes on -1 as received.
                TrafficManager.getInstance().record(request.url().getHost(),
                        request.body() == null ? 0 : request.body().contentLength(), response.body().contentLength());
                return response;
            }
        });
    }
}
