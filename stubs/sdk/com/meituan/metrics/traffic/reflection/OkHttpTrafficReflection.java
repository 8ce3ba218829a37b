// Stand-in for the metrics SDK's OkHttp traffic hook: counts no traffic, the client is left as it is.
package com.meituan.metrics.traffic.reflection;

import com.squareup.okhttp.OkHttpClient;

/**
 * Hooks the traffic monitor into an OkHttp 2 client.
 */
public final class OkHttpTrafficReflection {
    private OkHttpTrafficReflection() {
    }

    public static void addInterceptor(OkHttpClient client) {
    }
}
