// Stand-in part of the Retrofit fork: the Call of one service method invocation.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Builds the request, runs it through the interceptors in order and then the call factory, and
 * converts the body of a 2xx answer (204 and 205 have none).
 */
final class ServiceCall<T> implements Call<T> {
    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private volatile RawCall rawCall;

    ServiceCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Response<T> execute() throws IOException {
        Request request = serviceMethod.toRequest(retrofit.baseUrl, args);
        RawResponse raw = new Chain(0, request).proceed(request);
        int code = raw.code();
        if (code < 200 || code >= 300 || code == 204 || code == 205) {
            if (raw.body() != null) {
                raw.body().close();
            }
            return new Response<>(raw, null);
        }
        return new Response<>(raw, (T) serviceMethod.responseConverter.convert(raw.body()));
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public Call<T> clone() {
        return new ServiceCall<>(retrofit, serviceMethod, args);
    }

    /**
     * The chain seen by the interceptor at index; past the last one the call factory sends it.
     */
    private final class Chain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        Chain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request request) throws IOException {
            if (index < retrofit.interceptors.size()) {
                return retrofit.interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            RawCall call = retrofit.callFactory.get(request);
            rawCall = call;
            if (canceled) {
                throw new IOException("Canceled");
            }
            return call.execute();
        }
    }
}
