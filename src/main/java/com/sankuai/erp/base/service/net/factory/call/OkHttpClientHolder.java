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
import com.squareup.okhttp.r;
import com.squareup.okhttp.t;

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
     * Base client that the other two clients derive from through x(), so they share its option and
     * 30-second timeouts.
     */
    private static final SingletonHolder<t> plainClientSingleton = new SingletonHolder<t>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public t create() {
            return buildPlainClient();
        }

        public t buildPlainClient() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85008c6e885c3415e19d7472d27045b8",4611686018427387904L, new Class[0], t.class)) {
                return (t) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85008c6e885c3415e19d7472d27045b8", new Class[0], t.class);
            }
            // The three timeout calls each set 30 seconds, applied to separate timeout kinds.
            t client = new t();
            com.meituan.metrics.traffic.reflection.b.a(client);
            client.a(new ClientOption());
            client.a(30L, TimeUnit.SECONDS);
            client.c(30L, TimeUnit.SECONDS);
            client.b(30L, TimeUnit.SECONDS);
            return client;
        }
    };

    private static final SingletonHolder<t> interceptedClientSingleton = new SingletonHolder<t>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public t create() {
            return buildInterceptedClient();
        }

        public t buildInterceptedClient() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b8046bb4f8ba6a372157e1b1b81c464",4611686018427387904L, new Class[0], t.class)) {
                return (t) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b8046bb4f8ba6a372157e1b1b81c464", new Class[0], t.class);
            }
            // Copies the plain client and restricts it to HTTP/1.1 and SPDY/3. Changes made here
            // do not reach the plain client's own interceptor lists.
            t client = withProtocols(getClientHolder().get().x());
            Application application = AppUtils.getApplication();
            // The u() list is filled in insertion order: error monitoring, monitoring, DNS upload,
            // HTTPS redirect, then Holmes.
            client.u().add(new ErrorMonitorInterceptor(application));
            client.u().add(new MonitorInterceptor(application));
            client.u().add(new DnsUploadInterceptor(application));

            client.u().add(new HttpsRedirectInterceptor());
            client.u().add(new OKHolmesInterceptor());
            // Full body logging is added only in debug builds, so release builds never print
            // request or response bodies.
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
                client.u().add(interceptor);
            }
            OkCandyInterceptor candyInterceptor = new OkCandyInterceptor(application);
            // Candy is fixed at version 1.1 and is the last entry in the v() list, after the
            // parameter, SIUA and UUID interceptors.
            candyInterceptor.setVersion(CandyVersion.Ver1_1);
            // These go into v(), a separate list from the u() interceptors above, and are added in
            // one batch.
            client.v().addAll(Arrays.asList(new r[]{new RequestParamInterceptor(),
                    new SiuaHeaderInterceptor(application),
                    new UuidInterceptor(UuidManager.getUuidProvider()),
                    candyInterceptor}));
            return client;
        }
    };

    private static final SingletonHolder<t> lightClientSingleton = new SingletonHolder<t>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public t create() {
            return buildLightClient();
        }

        public t buildLightClient() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81e9d11a14b0b082033e59cfe98fb252",4611686018427387904L, new Class[0], t.class)) {
                return (t) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81e9d11a14b0b082033e59cfe98fb252", new Class[0], t.class);
            }
            // The light copy adds only MonitorInterceptor and keeps the plain client's default
            // protocols.
            t client = getClientHolder().get().x();
            Application application = AppUtils.getApplication();
            client.u().add(new MonitorInterceptor(application));
            return client;
        }
    };


    public static t withProtocols(t client) {
        return applyProtocols(client);
    }

    public static SingletonHolder<t> getClientHolder() {
        return plainClientSingleton;
    }

    public static t getLightClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ee9406787571b1bcd815cd1d637693a4",4611686018427387904L, new Class[0], t.class)) {
            return (t) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ee9406787571b1bcd815cd1d637693a4", new Class[0], t.class);
        }
        return lightClientSingleton.get();
    }

    public static t getInterceptedClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8bbf5b3b600b869c090850c2f9c79116",4611686018427387904L, new Class[0], t.class)) {
            return (t) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8bbf5b3b600b869c090850c2f9c79116", new Class[0], t.class);
        }
        return interceptedClientSingleton.get();
    }

    private static t applyProtocols(t client) {
        if (PatchProxy.isSupport(new Object[]{client}, null, patchRedirect, true, "91f4b5071a8001f11f5dd20393afc873",4611686018427387904L, new Class[]{t.class}, t.class)) {
            return (t) PatchProxy.accessDispatch(new Object[]{client}, null, patchRedirect, true, "91f4b5071a8001f11f5dd20393afc873", new Class[]{t.class}, t.class);
        }
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.SPDY_3);
        // Mutates the given client in place and returns that same instance.
        client.a(protocols);
        return client;
    }
}
