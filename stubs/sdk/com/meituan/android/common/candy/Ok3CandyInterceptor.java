// Stand-in for the request-signing SDK's OkHttp 3 interceptor (Candy): requests pass on unsigned.
package com.meituan.android.common.candy;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs each request of an OkHttp 3 client.
 */
public class Ok3CandyInterceptor implements Interceptor {
    public Ok3CandyInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
