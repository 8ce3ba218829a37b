/*
 * Tags each request with a host-plus-path command, classifies its Content-Type, proceeds, and
 * stores a derived result code in the response's channel type. For plain requests with a status in
 * the success range, the body is decoded and the code is parsed from its content; an empty body in
 * that range gets an unknown-error code instead.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;
import com.sankuai.erp.base.service.net.interceptor.HttpResponseUtils;
import com.squareup.okhttp.MediaType;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

public class ResponseDecodeInterceptor implements Interceptor2 {

    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        return decodeResponse(chain);
    }

    private Response2 decodeResponse(Interceptor2.InterceptorChain chain){
        Request request = chain.getRequest();
        String url = request.getUrl();
        if (!TextUtils.isEmpty(url)) {
            URL urlObj = null;
            try {
                urlObj = new URL(url);
            } catch (MalformedURLException e) {
                //no handle exception.
            }
            if (null != urlObj) {
                String host = urlObj.getHost();
                String urlPath = urlObj.getPath();
                // Host and path only, without scheme, port or query: host h with path /a/b gives
                // h/a/b. A malformed URL skips this tag.
                String catCommand = host + urlPath;
                request = request.newBuilder().catCommand(catCommand).build();
            }
        }

        // 1 means plain, 2 means thrift (an exact match, ignoring case), and 3 means any type
        // containing html in any case; a null map or empty header stays 1.
        int contentType = 1;

        HashMap<String, String> headers = request.getHeaders();
        if(headers != null) {
            String reqContentType = headers.get("Content-Type");
            if (!TextUtils.isEmpty(reqContentType)) {
                if (reqContentType.equalsIgnoreCase("application/x-thrift")) {
                    contentType = 2;
                } else {
                    String HTML = "html".toUpperCase(Locale.US);
                    String reqContentTypeUpperCase = reqContentType.toUpperCase(Locale.US);
                    if (reqContentTypeUpperCase.contains(HTML)) {
                        contentType = 3;
                    } else {
                        contentType = 1;
                    }
                }
            } else {
                contentType = 1;
            }
        }

        Response2 nvNetworkResponse = chain.proceed(request);
        int errorCode = nvNetworkResponse.statusCode();
        byte[] responseBody = nvNetworkResponse.result();
        // Integer division makes status/10 == 2 true only for codes 20 through 29, e.g. 25/10 = 2;
        // such a code with a null or zero-length body is replaced.
        if ((responseBody == null || responseBody.length == 0) && 2 == (errorCode / 10)) {
            //空响应体的特殊处理
            errorCode = HttpResponseUtils.getUnknownErrorCode();
        }
        if (2 == (errorCode / 10) && contentType == 1) {
            MediaType responseMediaType = null;
            String responseContentType = nvNetworkResponse.headers().get("Content-Type");
            if (!TextUtils.isEmpty(responseContentType)) {
                responseMediaType = MediaType.parse(responseContentType);
            }
            // UTF-8 is the fallback when the response has no Content-Type or its type names no
            // charset.
            Charset responseCharset = Charset.forName("UTF-8");
            if (null != responseMediaType) {
                responseCharset = responseMediaType.charset(responseCharset);
            }
            String responseBodyStr = HttpResponseUtils.decodeBody(responseBody, responseCharset, nvNetworkResponse.headers().get("Content-Encoding"));
            // The code parsed from the body replaces the status code; thrift and HTML requests
            // keep the status code.
            errorCode = HttpResponseUtils.parseResultCode(responseBodyStr);
        }
        return nvNetworkResponse.toBuilder().setChannelType(errorCode).create();
    }

}
