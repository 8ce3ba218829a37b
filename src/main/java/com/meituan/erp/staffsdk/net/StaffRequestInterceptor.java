package com.meituan.erp.staffsdk.net;

import android.util.Log;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Logs each staff request with its answer's status and time, or its failure.
 */
public class StaffRequestInterceptor implements Interceptor {
    private static final String TAG = "StaffSDK";

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        // Built before proceeding so the failure log can name the call.
        String call = chain.request().method() + " " + chain.request().url();
        try {
            RawResponse response = chain.proceed(chain.request());
            Log.d(TAG, call + " -> " + response.code() + " in " + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (IOException e) {
            Log.w(TAG, call + " failed: " + e.getMessage());
            throw e;
        }
    }
}
