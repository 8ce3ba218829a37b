// Stand-in for the tracing SDK's OkHttp 2 interceptor (Holmes): requests pass on untraced.
package com.meituan.android.common.holmes.network;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Traces each request of an OkHttp 2 client.
 */
public class OKHolmesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
