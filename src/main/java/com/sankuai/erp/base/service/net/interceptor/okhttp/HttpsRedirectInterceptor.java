/*
 * Rewrites plain-HTTP requests for the one exact host "api.service.example" to HTTPS before
 * forwarding them; all other requests pass through as they are.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * HttpsRedirect拦截器
 * 1. 拦截非 https 请求
 * 2. 修改协议使用 https
 */

public class HttpsRedirectInterceptor implements Interceptor {


    public HttpsRedirectInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("api.service.example".equals(request.url().getHost())
                && !("https".equals(request.uri().getScheme()))) {
            String url = chain.request().urlString();
            url = url.replaceFirst("http", "https");
            request = request.newBuilder().url(url).build();
        }

        return chain.proceed(request);
    }
}
