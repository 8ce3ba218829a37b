package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.content.Context;

import com.sankuai.erp.base.service.net.interceptor.HostResolver;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.squareup.okhttp.r;
import com.squareup.okhttp.u;
import com.squareup.okhttp.w;

import java.io.IOException;
import java.util.List;

/**
 * 采集Host的IP地址，上传监控平台
 */

public class DnsUploadInterceptor implements r {

    private com.dianping.monitor.impl.a dnsMonitor;

    public DnsUploadInterceptor(Context context) {
        dnsMonitor = MonitorClient.getInstance(context);
    }

    @Override
    public w intercept(a chain) throws IOException {
        u request = chain.b();
        // The host is resolved synchronously on every request, before it proceeds, so resolution
        // time adds to request latency.
        String hostName = request.a().g();
        List<String> ips = HostResolver.resolveHostAddresses(hostName);

        // The addresses are uploaded before the response exists, so they are reported even if the
        // request later fails.
        dnsMonitor.uploadDNS(hostName, ips);

        return chain.a(request);
    }
}
