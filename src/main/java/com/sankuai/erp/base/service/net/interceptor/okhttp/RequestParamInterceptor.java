/*
 * Adds common query parameters and headers to each request from the HeaderProvider registered on
 * NetManager. Both maps are asked for using the full URL string. Query parameters are applied
 * first, so the header step builds on the rewritten request. With no provider, or with null maps,
 * the request goes on unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * RequestParam Interceptor，为请求添加公共的查询参数和Header
 */

public class RequestParamInterceptor implements Interceptor {


    public RequestParamInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final NetManager.HeaderProvider headerProvider = NetManager.getHeaderProvider();
        if (headerProvider != null) {
            String url = request.url().toString();
            // Either map may be null, and each null one skips its step.
            HashMap<String, String> poiParams = headerProvider.getPoiHeaders(url);
            HashMap<String, String> headers = headerProvider.getHeaders(url);

            if (poiParams != null) {
                //添加查询参数
                HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> e : poiParams.entrySet()) {
                    httpBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
                request = request.newBuilder().url(httpBuilder.build().toString()).build();
            }

            if (headers != null) {
                //添加Header
                Request.Builder requestBuilder = request.newBuilder();
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    // addHeader keeps any existing values under the same name and adds another,
                    // rather than overwriting them.
                    requestBuilder.addHeader(e.getKey(), e.getValue());
                }
                request = requestBuilder.build();
            }

        }

        return chain.proceed(request);
    }
}
