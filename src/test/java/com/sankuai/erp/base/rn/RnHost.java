package com.sankuai.erp.base.rn;

import com.sankuai.erp.base.service.net.factory.call.OkHttpClientHolder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The bundle update server's host is fixed in the code (UpdateApiProvider: one for debug builds,
 * one for release), and no environment setting reaches it: the host's network answers both from
 * the stand-in server. Installed on the app's base OkHttp client before the app starts, so every
 * client the app derives from it carries it.
 */
public final class RnHost implements Interceptor {
    /**
     * Requests to these two hosts are redirected. Every other host passes through unchanged.
     */
    private static final List<String> UPDATE_HOSTS = Arrays.asList("api.example", "api.wpt.test.example");

    private final HttpUrl server;

    private RnHost(String serverUrl) {
        server = HttpUrl.parse(serverUrl);
    }

    public static void install(String serverUrl) {
        // A second install finds its own instance and returns, so repeated app starts in one JVM
        // never stack redirects.
        List<Interceptor> interceptors = OkHttpClientHolder.getClientHolder().get().interceptors();
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof RnHost) {
                return;
            }
        }
        // Added at index 0, so the host is rewritten before the other interceptors see the
        // request.
        interceptors.add(0, new RnHost(serverUrl));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().httpUrl();
        if (!UPDATE_HOSTS.contains(url.host())) {
            return chain.proceed(chain.request());
        }
        HttpUrl local = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(local).build());
    }
}
