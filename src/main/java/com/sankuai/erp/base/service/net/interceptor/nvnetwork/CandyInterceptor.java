package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.c;
import com.dianping.nvnetwork.k;
import com.meituan.android.common.candy.CandyUtils;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class CandyInterceptor implements c {

    private Context context;

    public CandyInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public k intercept(c.a chain) {
        try {
            Request request = chain.a();
            URI candyURI;
            Map<String, String> candyHeaders = new HashMap<>();
            HashMap<String, String> headerParams = request.g();
            String userAgent = request.g().get("User-Agent");
            String contentType = request.g().get("Content-Type");
            URI rawURI = HttpUrl.parse(request.d()).uri();

            // The method is matched case-insensitively. POST always buffers the body and GET sends
            // none. Other methods buffer the body only when Content-Length parses to a positive
            // number.
            if ("post".equalsIgnoreCase(request.f())) {
                okio.c sink = new okio.c();
                sink.a(request.i());
                byte[] data = sink.u();
                candyURI = CandyUtils.candyProcessorPost(context, rawURI, data, userAgent, contentType, candyHeaders, headerParams);
                // Copying the body into the buffer reads the request's stream, so the request is
                // rebuilt with a new stream over the same bytes.
                request = request.b().input(new ByteArrayInputStream(data)).build();
            } else if ("get".equalsIgnoreCase(request.f())) {
                candyURI = CandyUtils.candyProcessorGet(context, rawURI, userAgent, contentType, candyHeaders);
            } else {
                byte[] data = null;
                String requestContentLength = request.g().get("Content-Length");
                if (!TextUtils.isEmpty(requestContentLength)) {
                    try {
                        // A missing, zero or unparsable Content-Length leaves data null and the
                        // body untouched.
                        if(Long.parseLong(requestContentLength) > 0){
                            okio.c sink = new okio.c();
                            sink.a(request.i());
                            data = sink.u();
                            request = request.b().input(new ByteArrayInputStream(data)).build();
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                candyURI = CandyUtils.candyProcessorOther(context, rawURI, data, userAgent, contentType, candyHeaders, request.f(), headerParams);
            }

            // The candy headers map is filled by the processor call and is only applied when a new
            // URI comes back.
            if (candyURI == null) {
                //candy未生效
                return chain.a(request);
            } else {
                Request.Builder candyRequestBuilder = request.b();
                // Going through toASCIIString keeps non-ASCII characters percent-encoded in the
                // final URL.
                candyRequestBuilder.url(URI.create(candyURI.toASCIIString()).toURL().toString());
                for (Map.Entry<String, String> entry : candyHeaders.entrySet()) {
                    candyRequestBuilder.addHeaders(entry.getKey(), entry.getValue());
                }
                return chain.a(candyRequestBuilder.build());
            }
        } catch (IOException e) {
            // An IOException from buffering or URL building becomes a response with status -1
            // carrying the exception rather than being thrown.
            return new k.a().b(-1).a(e).a();
        }
    }
}
