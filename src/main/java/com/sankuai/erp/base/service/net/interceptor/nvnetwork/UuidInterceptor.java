/*
 * Appends a uuid query parameter, taken from the given provider, to any request URL that has no
 * parameter of that name.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;
import com.sankuai.erp.base.service.common.ValueProvider;
import com.sankuai.meituan.retrofit2.HttpUrl;

/**
 * 功能描述: 为http请求增加uuid字段
 */

public class UuidInterceptor implements Interceptor2 {
    private ValueProvider uuidProvider;

    public UuidInterceptor(ValueProvider provider){
        this.uuidProvider = provider;
    }

    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        Request req = chain.getRequest();
        HttpUrl httpUrl = HttpUrl.parse(req.getUrl());
        // A URL that already has uuid, even with an empty value, is left alone; otherwise ?a=1
        // becomes ?a=1&uuid=<value>.
        if (!httpUrl.queryParameterNames().contains("uuid") && TextUtils.isEmpty(httpUrl.queryParameter("uuid"))) {
            // A null provider leaves the URL as it is.
            if(uuidProvider != null) {
                httpUrl = httpUrl.newBuilder().addQueryParameter("uuid", uuidProvider.getValue()).build();
                req = req.newBuilder().url(httpUrl.toString()).build();
            }
        }
        return chain.proceed(req);
    }
}
