/*
 * Measures every call's request size, response size, load time and a result code, then reports
 * them through the monitor client's pv or pv4. The request's kind is classified before sending,
 * and the whole response body is read into memory. For kind 1 a 2xx body is decoded, and a result
 * code parsed from it replaces the HTTP status. Because reading drains the body, a fresh body is
 * built from the buffered bytes before the response is returned.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.net.interceptor.HttpResponseUtils;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 处理网络性能的监控，上传内容会有NetState，Bytes，LoadTime
 */

public class MonitorInterceptor implements Interceptor {

    private com.dianping.monitor.d monitor;

    public MonitorInterceptor(Context context) {
        monitor = MonitorClient.getInstance(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptAndReport(chain);
    }

    private Response interceptAndReport(final Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().getHost() + request.url().getPath();
        int tunnel = HttpResponseUtils.getSchemeTunnel(request.url().getProtocol());
        long startTime = System.currentTimeMillis();
        int requestBytes = (int) ((request.body() == null ? 0 : request.body().contentLength())
                + HttpResponseUtils.headersByteCount(request.headers())
                + request.url().toString().getBytes().length);

        // Classified before proceeding, from the request's own body type and Accept header.
        int contentType = detectContentType(request);
        Response resp = chain.proceed(request);

        ResponseBody responseBody = resp.body();
        // bytes() reads and consumes the whole body, which is why a new body is rebuilt at the
        // end.
        byte[] responseByte = responseBody == null ? new byte[0] : responseBody.bytes();
        int errCode = resolveStatusCode(contentType, resp, responseBody, responseByte);
        // The response size counts body bytes plus header bytes, measured on the raw buffered body
        // before any decoding.
        int responseBytes = (responseByte == null ? 0 : responseByte.length)
                + HttpResponseUtils.headersByteCount(resp.headers());
        int loadTime = (int) (System.currentTimeMillis() - startTime);
        // When the code is an extended error code, 2xx codes and codes below -1000
        // or above 600 go out through pv4. They are reported with the network error code, and the
        // real code is passed as text.
        if (HttpResponseUtils.isExtendedErrorCode(errCode)) {
            // Worked cases: 200 gives 200/100 == 2 and -1500 is below -1000, so both go to pv4;
            // 404 goes to pv with its own code.
            if (2 == (errCode / 100) || errCode < -1000 || errCode > 600) {
                monitor.pv4(0, url, 0, tunnel, HttpResponseUtils.getNetworkErrorCode(), requestBytes, responseBytes, loadTime, null, String.valueOf(errCode));
            } else {
                monitor.pv(0, url, 0, tunnel, errCode, requestBytes, responseBytes, loadTime);
            }
        } else {
            // Codes that are not extended error codes are always reported as they are.
            monitor.pv(0, url, 0, tunnel, errCode, requestBytes, responseBytes, loadTime);
        }

        if (responseByte == null) {
            return chain.proceed(request);
        } else {
            // The new body uses the buffered bytes and the original content type, so callers can
            // still read the response.
            return resp.newBuilder().body(ResponseBody.create(resp.body().contentType(), responseByte)).build();
        }
    }

    /**
     * Starts from the HTTP status. A 2xx with no body, or with zero bytes, becomes the unknown
     * error code. For kind 1 a 2xx body is decoded, using the charset from its content type (UTF-8
     * when none is given) and the Content-Encoding header. The code parsed from that text is
     * returned instead of the status. Kinds 2 and 3 keep the status.
     */
    private int resolveStatusCode(int contentType, Response resp, ResponseBody responseBody, byte[] responseByte) {
        int errCode = resp.code();
        if (responseBody == null && 2 == (errCode / 100)) {
            errCode = HttpResponseUtils.getUnknownErrorCode();
        }

        if ((responseByte == null || responseByte.length == 0)
                && 2 == (errCode / 100)) {
            errCode = HttpResponseUtils.getUnknownErrorCode();
        }

        if (2 == (errCode / 100)) {
            if (contentType == 1) {
                Charset responseEncoding;
                MediaType contentTypeObj = (responseBody == null ? null : responseBody.contentType());
                if (contentTypeObj != null) {
                    // charset(...) falls back to UTF-8 when the media type names no charset.
                    responseEncoding = contentTypeObj.charset(Charset.forName("UTF-8"));
                } else {
                    responseEncoding = Charset.forName("UTF-8");
                }

                String bodyString = HttpResponseUtils.decodeBody(responseByte, responseEncoding, resp.header("Content-Encoding"));
                errCode = HttpResponseUtils.parseResultCode(bodyString);
            }
        }
        return errCode;
    }

    /**
     * Returns 1 by default, 2 for thrift and 3 for anything containing "html", case-insensitively.
     * The body's media type is checked first and the Accept header second, so a matching Accept
     * overrides it. For example, a thrift body with Accept "text/html" gives 3. The thrift test is
     * an exact match on the whole string, so "application/x-thrift; charset=utf-8" stays 1.
     */
    private int detectContentType(Request request) {
        int contentType = 1;
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType requestType = requestBody.contentType();
            if (requestType != null) {
                if (requestType.toString().equalsIgnoreCase("application/x-thrift")) {
                    contentType = 2;
                } else if (requestType.toString().toUpperCase(Locale.US)
                        .contains("html".toUpperCase(Locale.US))) {
                    contentType = 3;
                }
            }
        }
        Headers headers = request.headers();
        if (headers != null) {
            String acceptsHeader = headers.get("Accept");
            if (!TextUtils.isEmpty(acceptsHeader)) {
                if (acceptsHeader.equalsIgnoreCase("application/x-thrift")) {
                    contentType = 2;
                } else if (acceptsHeader
                        .toUpperCase(Locale.US).contains("html".toUpperCase(Locale.US))) {
                    contentType = 3;
                }
            }

        }
        return contentType;
    }

}
