// Stand-in for the request-signing SDK's OkHttp 2 interceptor (Candy): requests pass on unsigned.
package com.meituan.android.common.candy;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Signs each request of an OkHttp 2 client.
 */
public class OkCandyInterceptor implements Interceptor {
    public OkCandyInterceptor(Context context) {
    }

    public void setVersion(CandyVersion version) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
