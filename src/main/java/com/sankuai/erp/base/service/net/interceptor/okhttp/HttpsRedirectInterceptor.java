package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.squareup.okhttp.r;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;

import java.io.IOException;

/**
 * HttpsRedirect拦截器
 * 1. 拦截非 https 请求
 * 2. 修改协议使用 https
 */

public class HttpsRedirectInterceptor implements r {


    public HttpsRedirectInterceptor() {
    }

    @Override
    public w intercept(a chain) throws IOException {
        u request = chain.b();
        if ("api.service.example".equals(request.b().getHost())
                && !("https".equals(request.c().getScheme()))) {
            String url = chain.b().d();
            url = url.replaceFirst("http", "https");
            request = request.h().a(url).a();
        }

        return chain.a(request);
    }
}
