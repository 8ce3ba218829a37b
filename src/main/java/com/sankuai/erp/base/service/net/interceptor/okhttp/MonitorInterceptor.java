package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.base.service.net.interceptor.HttpResponseUtils;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.squareup.okhttp.q;
import com.squareup.okhttp.r;
import com.squareup.okhttp.s;
import com.squareup.okhttp.u;
import com.squareup.okhttp.v;
import com.squareup.okhttp.w;
import com.squareup.okhttp.x;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 处理网络性能的监控，上传内容会有NetState，Bytes，LoadTime
 */

public class MonitorInterceptor implements r {

    private com.dianping.monitor.d monitor;

    public MonitorInterceptor(Context context) {
        monitor = MonitorClient.getInstance(context);
    }

    @Override
    public w intercept(a chain) throws IOException {
        return interceptAndReport(chain);
    }

    private w interceptAndReport(final a chain) throws IOException {
        u request = chain.b();
        String url = request.b().getHost() + request.b().getPath();
        int scheme = HttpResponseUtils.getSchemeDefaultPort(request.b().getProtocol());
        long startTime = System.currentTimeMillis();
        // Request size is body length plus header bytes plus URL bytes, cast to int; a body with
        // unknown length adds its own return value as is.
        int requestBytes = (int) ((request.g() == null ? 0 : request.g().contentLength())
                + HttpResponseUtils.headersByteCount(request.f())
                + request.b().toString().getBytes().length);

        int contentType = detectContentType(request);
        w resp = chain.a(request);

        x responseBody = resp.h();
        // The whole body is read into memory here so it can be both inspected and handed on; the
        // original body cannot be read again.
        byte[] responseByte = responseBody == null ? new byte[0] : responseBody.e();
        int errCode = resolveStatusCode(contentType, resp, responseBody, responseByte);
        int responseBytes = (responseByte == null ? 0 : responseByte.length)
                + HttpResponseUtils.headersByteCount(resp.g());
        int loadTime = (int) (System.currentTimeMillis() - startTime);
        // When the extended error check passes on the load time, 2xx codes and codes below -1000
        // or above 600 go out through pv4. They are reported with the network error code, and the
        // real code is passed as text.
        if (HttpResponseUtils.isExtendedErrorCode(loadTime)) {
            if (2 == (errCode / 100) || errCode < -1000 || errCode > 600) {
                monitor.pv4(0, url, 0, scheme, HttpResponseUtils.getNetworkErrorCode(), requestBytes, responseBytes, loadTime, null, String.valueOf(errCode));
            } else {
                monitor.pv(0, url, 0, scheme, errCode, requestBytes, responseBytes, loadTime);
            }
        } else {
            monitor.pv(0, url, 0, scheme, errCode, requestBytes, responseBytes, loadTime);
        }

        if (responseByte == null) {
            return chain.a(request);
        } else {
            // The response is rebuilt around the buffered bytes because reading them consumed the
            // original body.
            return resp.i().a(x.a(resp.h().a(), responseByte)).a();
        }
    }

    private int resolveStatusCode(int contentType, w resp, x responseBody, byte[] responseByte) {
        int errCode = resp.c();
        // A 2xx with no body, or an empty one, is reported as an unknown error rather than
        // success.
        if (responseBody == null && 2 == (errCode / 100)) {
            errCode = HttpResponseUtils.getUnknownErrorCode();
        }

        if ((responseByte == null || responseByte.length == 0)
                && 2 == (errCode / 100)) {
            errCode = HttpResponseUtils.getUnknownErrorCode();
        }

        if (2 == (errCode / 100)) {
            // Only type 1 bodies are decoded, and then the result code parsed from the body
            // replaces the HTTP code.
            if (contentType == 1) {
                Charset responseEncoding;
                s contentTypeObj = (responseBody == null ? null : responseBody.a());
                if (contentTypeObj != null) {
                    // The charset comes from the response content type, with UTF-8 as the
                    // fallback.
                    responseEncoding = contentTypeObj.a(Charset.forName("UTF-8"));
                } else {
                    responseEncoding = Charset.forName("UTF-8");
                }

                String bodyString = HttpResponseUtils.decodeBody(responseByte, responseEncoding, resp.a("Content-Encoding"));
                errCode = HttpResponseUtils.parseResultCode(bodyString);
            }
        }
        return errCode;
    }

    private int detectContentType(u request) {
        // 1 is the default, 2 means thrift and 3 means HTML. A matching Accept header is checked
        // last, so it overrides the type found from the request body.
        int contentType = 1;
        v requestBody = request.g();
        if (requestBody != null) {
            s requestType = requestBody.contentType();
            if (requestType != null) {
                if (requestType.toString().equalsIgnoreCase("application/x-thrift")) {
                    contentType = 2;
                } else if (requestType.toString().toUpperCase(Locale.US)
                        .contains("html".toUpperCase(Locale.US))) {
                    contentType = 3;
                }
            }
        }
        q headers = request.f();
        if (headers != null) {
            String acceptsHeader = headers.a("Accept");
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
