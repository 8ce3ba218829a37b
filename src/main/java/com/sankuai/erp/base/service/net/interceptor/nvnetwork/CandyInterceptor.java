/*
 * Sends each request through the CandyUtils candy processor for POST, GET or any other method,
 * then forwards either the original request or a copy rewritten with the URI and headers the
 * processor returns. Request bodies are read into memory once, handed to the processor, and put
 * back as a fresh stream. An IOException anywhere on this path becomes an error response instead
 * of reaching the next interceptor.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;
import com.meituan.android.common.candy.CandyUtils;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class CandyInterceptor implements Interceptor2 {

    private Context context;

    public CandyInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        try {
            Request request = chain.getRequest();
            URI candyURI;
            // The processor fills this map with headers, which are copied onto the rewritten
            // request; it is ignored when the processor returns null.
            Map<String, String> candyHeaders = new HashMap<>();
            HashMap<String, String> headerParams = request.getHeaders();
            String userAgent = request.getHeaders().get("User-Agent");
            String contentType = request.getHeaders().get("Content-Type");
            URI rawURI = HttpUrl.parse(request.getUrl()).uri();

            if ("post".equalsIgnoreCase(request.getMethod())) {
                okio.Buffer sink = new okio.Buffer();
                sink.readFrom(request.getInput());
                byte[] data = sink.readByteArray();
                candyURI = CandyUtils.candyProcessorPost(context, rawURI, data, userAgent, contentType, candyHeaders, headerParams);
                // readFrom above drained the body stream, so the request is rebuilt with the same
                // bytes; without this the next interceptor would send an empty body.
                request = request.newBuilder().input(new ByteArrayInputStream(data)).build();
            } else if ("get".equalsIgnoreCase(request.getMethod())) {
                candyURI = CandyUtils.candyProcessorGet(context, rawURI, userAgent, contentType, candyHeaders);
            } else {
                byte[] data = null;
                String requestContentLength = request.getHeaders().get("Content-Length");
                // For other methods the body is read only when Content-Length parses to a number
                // above zero; a missing, zero or unparsable length leaves data null and the stream
                // untouched.
                if (!TextUtils.isEmpty(requestContentLength)) {
                    try {
                        if(Long.parseLong(requestContentLength) > 0){
                            okio.Buffer sink = new okio.Buffer();
                            sink.readFrom(request.getInput());
                            data = sink.readByteArray();
                            request = request.newBuilder().input(new ByteArrayInputStream(data)).build();
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                candyURI = CandyUtils.candyProcessorOther(context, rawURI, data, userAgent, contentType, candyHeaders, request.getMethod(), headerParams);
            }

            if (candyURI == null) {
                //candy未生效
                return chain.proceed(request);
            } else {
                Request.Builder candyRequestBuilder = request.newBuilder();
                // toASCIIString percent-encodes non-ASCII characters; toURL can throw
                // MalformedURLException, an IOException, which ends in the catch below.
                candyRequestBuilder.url(URI.create(candyURI.toASCIIString()).toURL().toString());
                for (Map.Entry<String, String> entry : candyHeaders.entrySet()) {
                    candyRequestBuilder.addHeaders(entry.getKey(), entry.getValue());
                }
                return chain.proceed(candyRequestBuilder.build());
            }
        } catch (IOException e) {
            // Channel type -1 marks the failure and the exception travels as the error object; the
            // chain is not continued.
            return new Response2.Builder().setChannelType(-1).setErrorObject(e).create();
        }
    }
}
