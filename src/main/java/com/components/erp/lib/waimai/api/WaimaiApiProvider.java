package com.components.erp.lib.waimai.api;

import com.components.erp.lib.net.RetrofitFactory;

/**
 * The delivery-shop API, on the settle host.
 */
public final class WaimaiApiProvider {
    private static WaimaiApi api;

    private WaimaiApiProvider() {
    }

    /**
     * Synchronized lazy creation: every caller shares the one WaimaiApi built on the first call.
     */
    public static synchronized WaimaiApi getApi() {
        if (api == null) {
            api = RetrofitFactory.createRetrofit().create(WaimaiApi.class);
        }
        return api;
    }
}
