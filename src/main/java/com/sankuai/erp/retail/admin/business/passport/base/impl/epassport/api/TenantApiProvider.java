/*
 * Creates one TenantApi from the Retrofit instance for the API host the first time it is asked
 * for, then returns that same object on every later call.
 */
package com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.retail.admin.business.ServerUrls;

public final class TenantApiProvider {

    /**
     * Null until the first getTenantApi call and never reset afterwards, so a later change in
     * ServerUrls.getApiHost does not reach this cached instance.
     */
    private static TenantApi tenantApi;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized on the class, so two threads making the first call cannot each build and store
     * a separate instance.
     */
    public static synchronized TenantApi getTenantApi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d7562873f85bc3bb25ecb2c6ffe9d7e3", 4611686018427387904L, new Class[0], TenantApi.class)) {
            return (TenantApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d7562873f85bc3bb25ecb2c6ffe9d7e3", new Class[0], TenantApi.class);
        } else {
            if (tenantApi == null) {
                tenantApi = RetrofitProvider.getRetrofit(ServerUrls.getApiHost()).create(TenantApi.class);
            }
            return tenantApi;
        }
    }

}
