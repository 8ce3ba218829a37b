// Stand-in for the request-signing SDK's interceptor for the Retrofit fork (Candy): requests pass on unsigned.
package com.meituan.android.common.candy;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Signs each request of a Retrofit-fork service.
 */
public class MtRetrofitInterceptor implements Interceptor {
    public MtRetrofitInterceptor(Context context) {
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
