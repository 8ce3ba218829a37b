// Stand-in for the Retrofit fork's switching call factory: OkHttp 2, or the NV network service when switched on.
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.dianping.nvnetwork.RequestExecutor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

/**
 * Sends over the OkHttp client until setUseNVNetwork(true), then through the NV service.
 */
public final class OkNvCallFactory implements RawCall.Factory {
    private final OkHttpCallFactory okHttpFactory;
    private final NVNetworkCallFactory nvFactory;
    private volatile boolean useNVNetwork;

    private OkNvCallFactory(OkHttpCallFactory okHttpFactory, NVNetworkCallFactory nvFactory) {
        this.okHttpFactory = okHttpFactory;
        this.nvFactory = nvFactory;
    }

    public static OkNvCallFactory create(OkHttpClient client, RequestExecutor service) {
        return new OkNvCallFactory(OkHttpCallFactory.create(client), NVNetworkCallFactory.create(service));
    }

    public void setUseNVNetwork(boolean useNVNetwork) {
        this.useNVNetwork = useNVNetwork;
    }

    @Override
    public RawCall get(Request request) {
        return useNVNetwork ? nvFactory.get(request) : okHttpFactory.get(request);
    }
}
