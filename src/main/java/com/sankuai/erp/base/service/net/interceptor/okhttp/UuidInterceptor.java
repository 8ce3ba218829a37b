/*
 * Appends a "uuid" query parameter, taken from the supplied ValueProvider, to requests whose URL
 * has no parameter of that name. Requests that already name uuid, even with an empty value, keep
 * it as it is.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.text.TextUtils;

import com.sankuai.erp.base.service.common.ValueProvider;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 用于为没有UUID的请求添加UUID
 */

public class UuidInterceptor implements Interceptor {


    private ValueProvider uuidSource;

    public UuidInterceptor(ValueProvider uuidSource) {
        this.uuidSource = uuidSource;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checks the parameter name and the source first, so with a null source every request
        // passes through unchanged.
        if (!request.httpUrl().queryParameterNames().contains("uuid")
                && TextUtils.isEmpty(request.httpUrl().queryParameter("uuid"))
                && uuidSource != null) {
            // getValue is called on each request that needs it, so a changed value shows up on the
            // next call.
            request = request.newBuilder().url(request.httpUrl().newBuilder().addQueryParameter("uuid", uuidSource.getValue()).build()).build();
        }

        return chain.proceed(request);
    }
}
