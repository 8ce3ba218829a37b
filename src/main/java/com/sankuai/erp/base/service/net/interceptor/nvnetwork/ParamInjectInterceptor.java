/*
 * Adds values from the registered header provider to every request: one map becomes URL query
 * parameters and the other becomes request headers. With no provider registered, the request
 * passes through unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;
import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 网络请求时注入一些参数
 */

public class ParamInjectInterceptor implements Interceptor2 {
    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        Request request = chain.getRequest();
        NetManager.HeaderProvider headerProvider = NetManager.getHeaderProvider();
        if(null != headerProvider){
            String url = request.getUrl();
            // Both maps are fetched with the original URL, before any query parameters are
            // appended below; either may be null, and a null map skips its step.
            HashMap<String, String> poiHeaders = headerProvider.getPoiHeaders(url);
            HashMap<String, String> headers = headerProvider.getHeaders(url);
            if(poiHeaders != null){
                HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
                for(Map.Entry<String, String> entry : poiHeaders.entrySet()){
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                // The rebuilt request carries the new URL, so the header step that follows starts
                // from it and keeps the added query parameters.
                request = request.newBuilder().url(builder.build().toString()).build();
            }
            if(headers != null){
                Request.Builder builder = request.newBuilder();
                for(Map.Entry<String, String> entry : headers.entrySet()){
                    builder.addHeaders(entry.getKey(), entry.getValue());
                }
                request = builder.build();
            }
        }
        return chain.proceed(request);
    }
}
