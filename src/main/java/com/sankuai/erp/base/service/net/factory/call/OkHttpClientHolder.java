/*
 * Supplies three OkHttp 2 clients through SingletonHolders. The first is a plain client with
 * timeouts. The second is an intercepted client with both an interceptors() chain and a
 * networkInterceptors() chain. The third is a light client that adds a single MonitorInterceptor.
 * Both derived clients start from a clone of the plain client obtained through getClientHolder(),
 * so building either one reaches the plain holder first. Only the intercepted client has its
 * protocols pinned to HTTP/1.1 and SPDY/3 by applyProtocols; the light client keeps whatever
 * protocols the plain client has.
 */
package com.sankuai.erp.base.service.net.factory.call;

import android.app.Application;

import com.meituan.android.common.candy.CandyVersion;
import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.android.common.holmes.network.OKHolmesInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.interceptor.okhttp.DnsUploadInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.ErrorMonitorInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.HttpLoggingInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.HttpsRedirectInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.MonitorInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.RequestParamInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.SiuaHeaderInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.UuidInterceptor;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 基于OKHttp Raw Interface的OkHttpClient的Singleton类
 *
 */

public final class OkHttpClientHolder {
    public static ChangeQuickRedirect patchRedirect;


    /**
     * Base client that the other two clients derive from through clone(), so they share its
     * 30-second timeouts.
     */
    private static final SingletonHolder<OkHttpClient> plainClientSingleton = new SingletonHolder<OkHttpClient>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OkHttpClient create() {
            return buildPlainClient();
        }

        public OkHttpClient buildPlainClient() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85008c6e885c3415e19d7472d27045b8",4611686018427387904L, new Class[0], OkHttpClient.class)) {
                return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85008c6e885c3415e19d7472d27045b8", new Class[0], OkHttpClient.class);
            }
            OkHttpClient client = new OkHttpClient();
            com.meituan.metrics.traffic.reflection.b.a(client);
            // Each timeout applies per phase (connecting, each write, each read), so a slow
            // request can take longer than 30 seconds in total.
            client.setConnectTimeout(30L, TimeUnit.SECONDS);
            client.setWriteTimeout(30L, TimeUnit.SECONDS);
            client.setReadTimeout(30L, TimeUnit.SECONDS);
            return client;
        }
    };

    private static final SingletonHolder<OkHttpClient> interceptedClientSingleton = new SingletonHolder<OkHttpClient>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OkHttpClient create() {
            return buildInterceptedClient();
        }

        public OkHttpClient buildInterceptedClient() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b8046bb4f8ba6a372157e1b1b81c464",4611686018427387904L, new Class[0], OkHttpClient.class)) {
                return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b8046bb4f8ba6a372157e1b1b81c464", new Class[0], OkHttpClient.class);
            }
            // The protocol list set on this clone leaves the plain client's own setting unchanged.
            OkHttpClient client = withProtocols(getClientHolder().get().clone());
            Application application = AppUtils.getApplication();
            // The interceptors() list is filled in insertion order: error monitoring, monitoring, DNS upload,
            // HTTPS redirect, then Holmes.
            client.interceptors().add(new ErrorMonitorInterceptor(application));
            client.interceptors().add(new MonitorInterceptor(application));
            client.interceptors().add(new DnsUploadInterceptor(application));

            client.interceptors().add(new HttpsRedirectInterceptor());
            client.interceptors().add(new OKHolmesInterceptor());
            // Body-level logging is added only when DebugSettings.isDebug() is true. It comes
            // after Holmes, so in that case the interceptors() list ends with the logger. Each
            // logged line goes to PrintLogger under the tag OkHttpClient.
            if (DebugSettings.isDebug()) {
                HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void log(String message) {
                        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "bf2c04b128cb1c78aa5a6f1a220160f5",4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "bf2c04b128cb1c78aa5a6f1a220160f5", new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        PrintLogger.debug("OkHttpClient", message);
                    }
                });
                interceptor.setLevel(level);
                client.interceptors().add(interceptor);
            }
            OkCandyInterceptor candyInterceptor = new OkCandyInterceptor(application);
            // Candy is fixed at version 1.1 and is the last entry in the network interceptors, after the
            // parameter, SIUA and UUID interceptors.
            candyInterceptor.setVersion(CandyVersion.Ver1_1);
            // These go into networkInterceptors(), a separate list from the interceptors() above, and are added in
            // one batch.
            client.networkInterceptors().addAll(Arrays.asList(new Interceptor[]{new RequestParamInterceptor(),
                    new SiuaHeaderInterceptor(application),
                    new UuidInterceptor(UuidManager.getUuidProvider()),
                    candyInterceptor}));
            // In OkHttp, interceptors() run once per call, while networkInterceptors() run for
            // each actual network request, including each redirect hop, and are skipped for
            // responses served from cache.
            return client;
        }
    };

    private static final SingletonHolder<OkHttpClient> lightClientSingleton = new SingletonHolder<OkHttpClient>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OkHttpClient create() {
            return buildLightClient();
        }

        public OkHttpClient buildLightClient() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81e9d11a14b0b082033e59cfe98fb252",4611686018427387904L, new Class[0], OkHttpClient.class)) {
                return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81e9d11a14b0b082033e59cfe98fb252", new Class[0], OkHttpClient.class);
            }
            // This is the plain client's clone with only MonitorInterceptor added: no network
            // interceptors and no protocol change.
            OkHttpClient client = getClientHolder().get().clone();
            Application application = AppUtils.getApplication();
            client.interceptors().add(new MonitorInterceptor(application));
            return client;
        }
    };


    /**
     * Public entry to applyProtocols. It changes the client passed in and returns that same
     * instance, not a copy.
     */
    public static OkHttpClient withProtocols(OkHttpClient client) {
        return applyProtocols(client);
    }

    /**
     * Exposes the plain client's holder itself; both derived holders call it to get their base
     * client.
     */
    public static SingletonHolder<OkHttpClient> getClientHolder() {
        return plainClientSingleton;
    }

    public static OkHttpClient getLightClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ee9406787571b1bcd815cd1d637693a4",4611686018427387904L, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ee9406787571b1bcd815cd1d637693a4", new Class[0], OkHttpClient.class);
        }
        return lightClientSingleton.get();
    }

    public static OkHttpClient getInterceptedClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8bbf5b3b600b869c090850c2f9c79116",4611686018427387904L, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8bbf5b3b600b869c090850c2f9c79116", new Class[0], OkHttpClient.class);
        }
        return interceptedClientSingleton.get();
    }

    private static OkHttpClient applyProtocols(OkHttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, null, patchRedirect, true, "91f4b5071a8001f11f5dd20393afc873",4611686018427387904L, new Class[]{OkHttpClient.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{client}, null, patchRedirect, true, "91f4b5071a8001f11f5dd20393afc873", new Class[]{OkHttpClient.class}, OkHttpClient.class);
        }
        // OkHttp requires HTTP_1_1 in any list given to setProtocols. HTTP/2 is left out, so this
        // client negotiates only HTTP/1.1 or SPDY/3.
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.SPDY_3);
        client.setProtocols(protocols);
        return client;
    }
}
