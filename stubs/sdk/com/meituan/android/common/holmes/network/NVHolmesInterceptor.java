// Stand-in for the tracing SDK's NV network interceptor (Holmes): requests pass on untraced.
package com.meituan.android.common.holmes.network;

import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;

/**
 * Traces each request of the NV network service.
 */
public class NVHolmesInterceptor implements Interceptor2 {
    @Override
    public Response2 intercept(InterceptorChain chain) {
        return chain.proceed(chain.getRequest());
    }
}
