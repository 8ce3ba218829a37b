package com.meituan.android.common.dfingerprint.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a report to the fingerprint server on the calling thread and hands the answer, or the
 * network error, to the response parsers.
 */
public class BaseReporter {
    /** Where reports are posted. */
    public static String reportUrl = "https://dfp.example/v1/dfp/report";

    private final OkHttpClient client;
    private final List<IResponseParser> parsers;

    protected BaseReporter(Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        for (Interceptor interceptor : builder.interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        client = clientBuilder.build();
        parsers = builder.parsers;
    }

    /**
     * Returns true when every parser accepted the answer; false after a network error.
     */
    public boolean report(String report, ContentType contentType) {
        Request request = new Request.Builder().url(reportUrl)
                .post(RequestBody.create(MediaType.parse(contentType.mediaType), report)).build();
        Call call = client.newCall(request);
        boolean result = true;
        try (Response response = call.execute()) {
            for (IResponseParser parser : parsers) {
                result &= parser.onResponse(response);
            }
        } catch (IOException e) {
            for (IResponseParser parser : parsers) {
                parser.onError(call, e);
            }
            return false;
        }
        return result;
    }

    public static class Builder {
        final List<IResponseParser> parsers = new ArrayList<>();
        final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addResponseParser(IResponseParser parser) {
            if (parser != null) {
                parsers.add(parser);
            }
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public BaseReporter build() {
            return new BaseReporter(this);
        }
    }
}
