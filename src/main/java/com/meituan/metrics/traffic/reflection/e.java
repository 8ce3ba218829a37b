package com.meituan.metrics.traffic.reflection;

import android.net.Uri;

import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Response2;
import com.meituan.metrics.traffic.TrafficManager;

/**
 * Hooks traffic metrics into an NV network service being built: each request's received bytes
 * are recorded under its host (what it sends streams, so it counts as unknown, -1).
 */
public final class e {
    private e() {
    }

    public static void a(NVDefaultNetworkService.Builder builder) {
        builder.addInterceptor(new Interceptor2() {
            @Override
            public Response2 intercept(InterceptorChain chain) {
                Response2 response = chain.proceed(chain.getRequest());
                // A null response, or one without a result, counts as 0 bytes received.
                byte[] body = response == null ? null : response.result();
                // The host is parsed from the request url. A url without a host gives a null host.
                TrafficManager.getInstance().record(Uri.parse(chain.getRequest().getUrl()).getHost(), -1,
                        body == null ? 0 : body.length);
                return response;
            }
        });
    }
}
