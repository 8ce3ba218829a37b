// Stand-in for the NV network service (long link): runs each request through its interceptors and
// then sends it over HTTP with OkHttp 3.
package com.dianping.nvnetwork;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The interceptors run in the order they were added. A request that gets no answer (failure or
 * abort) gives a response with status -1 and the exception as its error.
 */
public class NVDefaultNetworkService implements RequestExecutor {

    private final List<Interceptor2> interceptors;
    private final OkHttpClient client = new OkHttpClient();
    /** The HTTP call of each request being sent, by the request given to execSync. */
    private final Map<Request, Call> running = new ConcurrentHashMap<>();

    NVDefaultNetworkService(List<Interceptor2> interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public Response2 execSync(final Request request) {
        return new Chain(0, request, request).proceed(request);
    }

    @Override
    public void abort(Request request) {
        Call call = running.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    private Response2 send(Request original, Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(request.getIpUrl() != null ? request.getIpUrl() : request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Call call = null;
        try {
            RequestBody body = null;
            if (request.getInput() != null) {
                String type = request.getHeaders().get("Content-Type");
                body = RequestBody.create(type == null ? null : MediaType.parse(type), request.getInput().readAllBytes());
            } else if ("POST".equals(request.getMethod())) {
                body = RequestBody.create(null, new byte[0]);
            }
            call = client.newCall(builder.method(request.getMethod(), body).build());
            running.put(original, call);
            try (Response response = call.execute()) {
                HashMap<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                return new Response2.Builder().setChannelType(response.code()).setHeaderMap(headers)
                        .setBody(response.body().bytes()).setSuccess(response.isSuccessful())
                        .setMessage(response.message()).create();
            }
        } catch (IOException e) {
            return new Response2.Builder().setChannelType(-1).setErrorObject(e).setMessage(e.getMessage()).create();
        } finally {
            running.remove(original);
        }
    }

    /**
     * The chain seen by the interceptor at index; past the last one the request is sent.
     */
    private final class Chain implements Interceptor2.InterceptorChain {
        private final int index;
        private final Request original;
        private final Request request;

        Chain(int index, Request original, Request request) {
            this.index = index;
            this.original = original;
            this.request = request;
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public Response2 proceed(Request next) {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, original, next));
            }
            return send(original, next);
        }
    }

    /**
     * Collects the interceptors of a service.
     */
    public static class Builder {
        private final List<Interceptor2> interceptors = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * With true, requests first pass the mock route, which sends them to the mock host in a
         * debug environment.
         */
        public Builder enableMock(boolean enabled) {
            if (enabled) {
                MockHostInterceptor.getInstance().enabled = true;
                interceptors.add(0, new MockRouteInterceptor());
            }
            return this;
        }

        public Builder addInterceptor(Interceptor2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(new ArrayList<>(interceptors));
        }
    }
}
