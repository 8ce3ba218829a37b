/*
 * Before each request goes on, resolves the request host's addresses through HostResolver and
 * hands the host name and address list to the monitor's uploadDNS, then forwards the request
 * unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;

import com.sankuai.erp.base.service.net.interceptor.HostResolver;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

/**
 * 采集Host的IP地址，上传监控平台
 */

public class DnsUploadInterceptor implements Interceptor {

    private com.dianping.monitor.impl.a dnsMonitor;

    public DnsUploadInterceptor(Context context) {
        dnsMonitor = MonitorClient.getInstance(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String hostName = request.httpUrl().host();
        // Resolution and upload run on the calling thread before chain.proceed, so the request
        // waits for both.
        List<String> ips = HostResolver.resolveHostAddresses(hostName);

        dnsMonitor.uploadDNS(hostName, ips);

        return chain.proceed(request);
    }
}
