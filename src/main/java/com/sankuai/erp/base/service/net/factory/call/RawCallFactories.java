/*
 * Supplies the RawCall.Factory for outgoing calls by choosing between two holders. One holder's
 * create wraps a clone of the intercepted OkHttp client in ProtocolRoutingCallFactory; the other
 * builds an NVNetworkCallFactory on the shared network service.
 */
package com.sankuai.erp.base.service.net.factory.call;

import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Picks one of two lazily built RawCall.Factory instances depending on whether the caller wants
 * the NV network service.
 */
public final class RawCallFactories {

    private static final SingletonHolder<RawCall.Factory> rawFactory = new SingletonHolder<RawCall.Factory>() {

        @Override
        public RawCall.Factory create() {
            return ProtocolRoutingCallFactory.create(OkHttpClientHolder.getInterceptedClient().clone());
        }
    };

    private static final SingletonHolder<RawCall.Factory> nvFactory = new SingletonHolder<RawCall.Factory>() {

        @Override
        public RawCall.Factory create() {
            return NVNetworkCallFactory.create(NetworkServiceHolder.getNetworkService());
        }
    };

    /**
     * Passing false selects the OkHttp-based factory and true the NVNetworkCallFactory. Each
     * factory is built only through its own holder's create method.
     */
    public static RawCall.Factory getFactory(boolean useNvNetwork) {
        if (!useNvNetwork) {
            return rawFactory.get();
        }
        return nvFactory.get();
    }
}
