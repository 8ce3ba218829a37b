/*
 * Supplies one shared Retrofit implementation of IActivityApi bound to the api host.
 * getActivityApi returns the implementation held by the instance that the SingletonHolder's create
 * method builds.
 */
package com.sankuai.erp.retail.admin.business.cps.api;

import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.retail.admin.business.ServerUrls;

/**
 * 活动接口api
 */
public final class ActivityApiProvider {
    private static final SingletonHolder<ActivityApiProvider> instanceHolder =
            new SingletonHolder<ActivityApiProvider>() {
                @Override
                public ActivityApiProvider create() {
                    return new ActivityApiProvider();
                }
            };

    private IActivityApi activityApi;

    public ActivityApiProvider() {
        // The api host is read once, here, and kept by this instance.
        activityApi = RetrofitProvider.getRetrofit(ServerUrls.getApiHost()).create(IActivityApi.class);
    }

    public static IActivityApi getActivityApi() {
        return instanceHolder.get().activityApi;
    }
}
