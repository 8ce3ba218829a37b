package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.squareup.okhttp.r;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * RequestParam Interceptor，为请求添加公共的查询参数和Header
 */

public class RequestParamInterceptor implements r {


    public RequestParamInterceptor() {
    }

    @Override
    public w intercept(a chain) throws IOException {
        // Without a header provider the request goes through unchanged.
        u request = chain.b();
        final NetManager.HeaderProvider headerProvider = NetManager.getHeaderProvider();
        if (headerProvider != null) {
            String url = request.b().toString();
            // Both maps are fetched from the original URL before any query parameters are added.
            HashMap<String, String> poiParams = headerProvider.getPoiHeaders(url);
            HashMap<String, String> headers = headerProvider.getHeaders(url);

            // Each parameter is appended, not replaced, so a key already in the URL ends up twice.
            if (poiParams != null) {
                //添加查询参数
                HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> e : poiParams.entrySet()) {
                    httpBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
                request = request.h().a(httpBuilder.build().toString()).a();
            }

            if (headers != null) {
                //添加Header
                u.a requestBuilder = request.h();
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    requestBuilder.b(e.getKey(), e.getValue());
                }
                request = requestBuilder.a();
            }

        }

        return chain.a(request);
    }
}
