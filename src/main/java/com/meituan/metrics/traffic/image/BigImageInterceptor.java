package com.meituan.metrics.traffic.image;

import com.meituan.metrics.util.MetricsLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs image responses whose declared body size is larger than the threshold. The response is
 * passed on unchanged.
 */
public class BigImageInterceptor implements Interceptor {

    /**
     * The check is strictly greater than: a body of exactly threshold bytes is not logged.
     */
    private final long threshold;

    /**
     * @param threshold size in bytes above which an image response is logged
     */
    public BigImageInterceptor(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The body is never read here, so the caller gets it whole. Only its declared type and
        // length are looked at.
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A body of unknown length (-1) is never counted as big.
        if (body != null && body.contentType() != null && "image".equals(body.contentType().type())
                && body.contentLength() > threshold) {
            MetricsLog.w("BigImage", response.request().url() + " " + body.contentLength() + " bytes");
        }
        return response;
    }
}
