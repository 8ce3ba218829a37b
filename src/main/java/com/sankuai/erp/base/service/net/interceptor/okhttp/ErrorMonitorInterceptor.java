/*
 * Reports failed network calls to the monitor client and adds no report for normal results. A
 * request that throws is reported with an exception-derived code and then rethrown. A response
 * whose code from ErrorCodeUtils is negative is reported too. The response itself is always passed
 * back untouched.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;

import com.sankuai.erp.base.service.net.interceptor.HttpResponseUtils;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 处理网络异常的监控，上传内容仅有Error CODE：
 * 请求抛出异常或返回的code小于0时上传
 */

public class ErrorMonitorInterceptor implements Interceptor {


    private Context context;

    private com.dianping.monitor.d monitor;

    public ErrorMonitorInterceptor(Context context) {
        this.context = context;
        monitor = MonitorClient.getInstance(this.context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptAndReportError(chain);
    }

    private Response interceptAndReportError(Chain chain) throws IOException {
        Request request = chain.request();

        // The report key is host plus path, so query strings do not split one endpoint into many
        // keys.
        String url = request.url().getHost() + request.url().getPath();
        int tunnel = HttpResponseUtils.getSchemeTunnel(request.url().getProtocol());

        long startTime = System.currentTimeMillis();
        // The request size is an estimate: body length plus header bytes plus URL bytes. A body of
        // unknown length, which OkHttp reports as -1, lowers the sum by one.
        int requestBytes = (int) ((request.body() == null ? 0 : request.body().contentLength())
                + HttpResponseUtils.headersByteCount(request.headers())
                + request.url().toString().getBytes().length);

        Response resp;
        try {
            resp = chain.proceed(request);
        } catch (Exception e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            int errorCode = ErrorCodeUtils.getExceptionCode(e);
            // Failures report zero response bytes and the time until the exception. The rethrow
            // keeps the error visible to the caller.
            monitor.pv(0, url, 0, tunnel, errorCode, requestBytes, 0, (int) (System.currentTimeMillis() - startTime));
            throw e;
        }
        int loadTime = (int) (System.currentTimeMillis() - startTime);
        int errorCode = ErrorCodeUtils.getResponseCode(resp);
        // Only negative codes are reported; zero or positive codes return with no monitor call.
        if (errorCode < 0) {
            monitor.pv(0, url, 0, tunnel, errorCode, requestBytes, 0, loadTime);
            return resp;
        }

        return resp;
    }
}
