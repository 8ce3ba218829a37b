// Stand-in for the Retrofit fork's long-link call factory: sends requests through an NV network service.
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.RequestExecutor;
import com.dianping.nvnetwork.Response2;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each raw call is one execSync of the service; a negative status code (no answer) is an
 * IOException carrying the service's error.
 */
public final class NVNetworkCallFactory implements RawCall.Factory {
    private final RequestExecutor service;

    private NVNetworkCallFactory(RequestExecutor service) {
        this.service = service;
    }

    public static NVNetworkCallFactory create(RequestExecutor service) {
        if (service == null) throw new NullPointerException("service == null");
        return new NVNetworkCallFactory(service);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile com.dianping.nvnetwork.Request sent;

            @Override
            public RawResponse execute() throws IOException {
                sent = toNvRequest(request);
                Response2 response = service.execSync(sent);
                if (response.statusCode() < 0) {
                    Object error = response.error();
                    throw error instanceof IOException ? (IOException) error : new IOException(String.valueOf(error));
                }
                return toRawResponse(request.url(), response);
            }

            @Override
            public void cancel() {
                if (sent != null) {
                    service.abort(sent);
                }
            }
        };
    }

    private static com.dianping.nvnetwork.Request toNvRequest(Request request) throws IOException {
        com.dianping.nvnetwork.Request.Builder builder = new com.dianping.nvnetwork.Request.Builder()
                .url(request.url()).method(request.method());
        for (Header header : request.headers()) {
            builder.addHeaders(header.getName(), header.getValue());
        }
        if (request.body() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.body().writeTo(out);
            if (request.body().contentType() != null) {
                builder.addHeaders("Content-Type", request.body().contentType());
            }
            builder.input(new ByteArrayInputStream(out.toByteArray()));
        }
        return builder.build();
    }

    private static RawResponse toRawResponse(String url, Response2 response) {
        List<Header> headers = new ArrayList<>();
        String contentType = null;
        if (response.headers() != null) {
            for (Map.Entry<String, String> entry : response.headers().entrySet()) {
                headers.add(new Header(entry.getKey(), entry.getValue()));
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                }
            }
        }
        byte[] result = response.result() == null ? new byte[0] : response.result();
        ResponseBody body = new ResponseBody.Builder().contentType(contentType).contentLength(result.length)
                .soure(new ByteArrayInputStream(result)).build();
        return new RawResponse.Of(url, response.statusCode(), response.getMessage(), headers, body);
    }
}
