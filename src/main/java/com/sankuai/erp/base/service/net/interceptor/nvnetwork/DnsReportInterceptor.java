package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.c;
import com.dianping.nvnetwork.k;
import com.sankuai.erp.base.service.net.interceptor.HostResolver;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.util.List;

/**
 * Every request triggers a host lookup and a DNS report before it is passed on. The request itself
 * is never changed.
 */
public class DnsReportInterceptor implements c {
    private com.dianping.monitor.impl.a monitor;

    public DnsReportInterceptor(Context context){
        monitor = MonitorClient.getInstance(context);
    }

    @Override
    public k intercept(c.a chain) {
        Request request = chain.a();
        String url = request.d();
        String host = HttpUrl.parse(url).host();
        List<String> ips = HostResolver.resolveHostAddresses(host);
        monitor.uploadDNS(host, ips);
        return chain.a(request);
    }
}
