package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.sankuai.erp.base.service.net.interceptor.HttpResponseUtils;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import javax.net.ssl.SSLException;

import okio.BufferedSource;

/**
 * Codes the network monitor reports: negative for a failed request, otherwise the code the
 * answer's body carries.
 */
public final class ErrorCodeUtils {
    private ErrorCodeUtils() {
    }

    /**
     * Code of a request that got no answer, by the kind of failure.
     */
    public static int getExceptionCode(Exception e) {
        // The order matters. SocketTimeoutException is an InterruptedIOException and must be
        // caught before -105, and every case here is an IOException, so -100 comes last.
        if (e instanceof UnknownHostException) {
            return -102;
        }
        if (e instanceof SocketTimeoutException) {
            return -101;
        }
        if (e instanceof ConnectException) {
            return -103;
        }
        if (e instanceof SSLException) {
            return -104;
        }
        if (e instanceof InterruptedIOException) {
            return -105;
        }
        // Failures that are not IO failures get -1.
        return e instanceof IOException ? -100 : -1;
    }

    /**
     * Minus the HTTP status when it is not 2xx; otherwise the code parsed from the body, read
     * without consuming it (negative when the body is not JSON).
     */
    public static int getResponseCode(Response response) throws IOException {
        // Any status outside 2xx, 3xx included, is returned negated; for example, 404 gives -404.
        if (response.code() / 100 != 2) {
            return -response.code();
        }
        ResponseBody body = response.body();
        if (body == null) {
            return HttpResponseUtils.getUnknownErrorCode();
        }
        BufferedSource source = body.source();
        // This loads the whole body into memory. Reading a clone of the buffer leaves the body
        // unread, so the caller still gets all of it.
        source.request(Long.MAX_VALUE);
        // The charset comes from Content-Type; UTF-8 is used when the type is missing or names no
        // charset.
        Charset charset = body.contentType() == null ? Charset.forName("UTF-8") : body.contentType().charset(Charset.forName("UTF-8"));
        return HttpResponseUtils.parseResultCode(source.buffer().clone().readString(charset));
    }
}
