/*
 * Adds a "siua" header holding the current user identification from UserIdentifier to every
 * request when that value is non-empty. When it is null or empty, the request is forwarded as a
 * plain rebuilt copy without the header.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.net.interceptor.UserIdentifier;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SiuaHeaderInterceptor implements Interceptor {

    private Context context;

    public SiuaHeaderInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String siua = UserIdentifier.getUserIdentification();
        // addHeader appends, so a request that already carries "siua" ends up with two values.
        return chain.proceed(TextUtils.isEmpty(siua) ? request.newBuilder().build() : request.newBuilder().addHeader("siua", siua).build());
    }
}
