/*
 * Provides one shared NVNetwork RequestExecutor for the app through a SingletonHolder. The
 * holder's create() builds a default network service bound to the Application, with mock mode
 * turned off and a fixed chain of seven interceptors. getNetworkService() returns whatever the
 * holder's get() yields, instead of building a new service per call.
 */
package com.sankuai.erp.base.service.net.factory.call;

import android.app.Application;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RequestExecutor;
import com.meituan.android.common.holmes.network.NVHolmesInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.CandyInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.DnsReportInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.ParamInjectInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.ResponseDecodeInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.SiuaHeaderInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.UuidInterceptor;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * 基于NVNetwork的网络服务Singleton类
 *
 */

public final class NetworkServiceHolder {
    public static ChangeQuickRedirect patchRedirect;


    /**
     * The executor is built from AppUtils.getApplication() at creation time, so the application
     * must be reachable when the holder first creates it.
     */
    private static final SingletonHolder<RequestExecutor> networkServiceSingleton = new SingletonHolder<RequestExecutor>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public RequestExecutor create() {
            return buildService();
        }

        public RequestExecutor buildService() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bb91d80773380c8fd84989164ddb06d",4611686018427387904L, new Class[0], RequestExecutor.class)) {
                return (RequestExecutor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bb91d80773380c8fd84989164ddb06d", new Class[0], RequestExecutor.class);
            }
            Application app = AppUtils.getApplication();
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(app);
            com.meituan.metrics.traffic.reflection.e.a(builder);
            // Interceptors are registered in the order listed. The DNS report, SIUA and Candy
            // interceptors take the Application, and the UUID interceptor takes the shared
            // provider from UuidManager. Reordering these calls changes the order in which the
            // builder receives them.
            return builder.enableMock(false)
                    .addInterceptor(new NVHolmesInterceptor())
                    .addInterceptor(new ResponseDecodeInterceptor())
                    .addInterceptor(new DnsReportInterceptor(app))
                    .addInterceptor(new ParamInjectInterceptor())
                    .addInterceptor(new UuidInterceptor(UuidManager.getUuidProvider()))
                    .addInterceptor(new SiuaHeaderInterceptor(app))
                    .addInterceptor(new CandyInterceptor(app))
                    .build();
        }
    };

    /**
     * Every caller gets the holder's instance, and with it the same interceptor chain.
     */
    public static RequestExecutor getNetworkService() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f89a7f84282141e94ae0371d11ad37f4",4611686018427387904L, new Class[0], RequestExecutor.class)) {
            return (RequestExecutor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f89a7f84282141e94ae0371d11ad37f4", new Class[0], RequestExecutor.class);
        }
        return networkServiceSingleton.get();
    }
}
