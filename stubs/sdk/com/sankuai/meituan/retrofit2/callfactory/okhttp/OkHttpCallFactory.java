// Stand-in for the Retrofit fork's OkHttp call factory: sends requests with an OkHttp 2 client.
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;

/**
 * Each raw call is one call of the client. Subclasses that route between clients override get().
 */
public class OkHttpCallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    public OkHttpCallFactory() {
        this(null);
    }

    protected OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpCallFactory create(OkHttpClient client) {
        if (client == null) throw new NullPointerException("client == null");
        return new OkHttpCallFactory(client);
    }

    @Override
    public RawCall get(Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        final com.squareup.okhttp.Call call = client.newCall(builder.method(request.method(), toOkBody(request)).build());
        return new RawCall() {
            @Override
            public RawResponse execute() throws IOException {
                return toRawResponse(call.execute());
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    /** The body as OkHttp writes it; a POST without one sends an empty body. */
    private static RequestBody toOkBody(Request request) {
        final com.sankuai.meituan.retrofit2.RequestBody body = request.body();
        if (body == null) {
            return "POST".equals(request.method()) ? RequestBody.create(null, new byte[0]) : null;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType() == null ? null : MediaType.parse(body.contentType());
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    private static RawResponse toRawResponse(Response response) throws IOException {
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        com.squareup.okhttp.ResponseBody okBody = response.body();
        ResponseBody body = new ResponseBody.Builder()
                .contentType(okBody.contentType() == null ? null : okBody.contentType().toString())
                .contentLength(okBody.contentLength()).soure(okBody.byteStream()).build();
        return new RawResponse.Of(response.request().urlString(), response.code(), response.message(), headers, body);
    }
}
