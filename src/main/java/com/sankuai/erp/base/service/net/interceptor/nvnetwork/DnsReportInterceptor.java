/*
 * Before passing each request on unchanged, resolves the host of its URL to a list of IP addresses
 * through HostResolver and reports the host with those addresses to the monitor client.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Response2;
import com.sankuai.erp.base.service.net.interceptor.HostResolver;
import com.sankuai.erp.base.service.net.interceptor.MonitorClient;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.util.List;

public class DnsReportInterceptor implements Interceptor2 {
    /**
     * Monitor instance fetched once from MonitorClient for the given context.
     */
    private com.dianping.monitor.impl.a monitor;

    public DnsReportInterceptor(Context context){
        monitor = MonitorClient.getInstance(context);
    }

    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        Request request = chain.getRequest();
        String url = request.getUrl();
        String host = HttpUrl.parse(url).host();
        List<String> ips = HostResolver.resolveHostAddresses(host);
        monitor.uploadDNS(host, ips);
        return chain.proceed(request);
    }
}
