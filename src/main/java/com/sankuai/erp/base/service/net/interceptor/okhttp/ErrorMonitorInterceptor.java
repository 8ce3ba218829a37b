package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;

import com.sankuai.erp.base.service.net.interceptor.HttpResponseUtils;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.squareup.okhttp.r;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 处理网络异常的监控，上传内容仅有Error CODE：
 * 请求抛出异常或返回的code小于0时上传
 */

public class ErrorMonitorInterceptor implements r {


    private Context context;

    private com.dianping.monitor.d monitor;

    public ErrorMonitorInterceptor(Context context) {
        this.context = context;
        monitor = MonitorClient.getInstance(this.context);
    }

    @Override
    public w intercept(a chain) throws IOException {
        return interceptAndReportError(chain);
    }

    private w interceptAndReportError(a chain) throws IOException {
        u request = chain.b();

        String url = request.b().getHost() + request.b().getPath();
        int scheme = HttpResponseUtils.getSchemeDefaultPort(request.b().getProtocol());

        long startTime = System.currentTimeMillis();
        int requestBytes = (int) ((request.g() == null ? 0 : request.g().contentLength())
                + HttpResponseUtils.headersByteCount(request.f())
                + request.b().toString().getBytes().length);

        w resp;
        try {
            resp = chain.a(request);
        } catch (Exception e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            int errorCode = ErrorCodeUtils.getExceptionCode(e);
            monitor.pv(0, url, 0, scheme, errorCode, requestBytes, 0, (int) (System.currentTimeMillis() - startTime));
            throw e;
        }
        int loadTime = (int) (System.currentTimeMillis() - startTime);
        int errorCode = ErrorCodeUtils.getResponseCode(resp);
        // Only negative codes are reported; other responses are returned without upload.
        if (errorCode < 0) {
            monitor.pv(0, url, 0, scheme, errorCode, requestBytes, 0, loadTime);
            return resp;
        }

        return resp;
    }
}
