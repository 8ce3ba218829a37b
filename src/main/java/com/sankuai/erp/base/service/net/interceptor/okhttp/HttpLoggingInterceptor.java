package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs the requests and answers of an OkHttp 2 client: their lines, with {@link Level#HEADERS}
 * their headers, with {@link Level#BODY} their bodies too.
 */
public final class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** How much of each exchange is logged. */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /** Where the lines go. */
    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The volatile field is read once, so one exchange is logged at a single level even if
        // setLevel runs meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Headers are logged at both HEADERS and BODY.
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        logger.log("--> " + request.method() + " " + request.urlString());
        if (headers) {
            logHeaders(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            // The request body is copied into a separate buffer just for the log, and it is read
            // as UTF-8 whatever its content type.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        // The time covers the rest of the chain up to the response headers, not the reading of the
        // body.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.urlString() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        ResponseBody body = response.body();
        if (level == Level.BODY && body != null) {
            BufferedSource source = body.source();
            // This buffers the whole response body. Logging from a clone leaves it unread for the
            // caller.
            source.request(Long.MAX_VALUE);
            logger.log(source.buffer().clone().readString(UTF8));
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }
}
