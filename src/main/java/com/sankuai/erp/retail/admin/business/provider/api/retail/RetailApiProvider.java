/*
 * Supplies the RetailApi Retrofit client for the retail endpoints, built against
 * ServerUrls.getApiHost(). The static block installs a SingletonHolder whose create() calls
 * createInstance(). getInstance() returns the holder's instance, and that instance's constructor
 * creates the RetailApi proxy that getRetailApi() returns. NavigationManager takes its client from
 * here. The static block and every method first consult PatchProxy with changeQuickRedirect; when
 * it reports support, they dispatch there instead of running their own body.
 */
package com.sankuai.erp.retail.admin.business.provider.api.retail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.retail.admin.business.ServerUrls;

public final class RetailApiProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SingletonHolder<RetailApiProvider> singleton;
    /**
     * Retrofit proxy whose relative paths, such as /api/v1/navigations/stock-index, resolve
     * against the general API host.
     */
    private RetailApi retailApi;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "83dbf8b8c336eb59a7603a35c1c87aad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "83dbf8b8c336eb59a7603a35c1c87aad", new Class[0], Void.TYPE);
        } else {
            singleton = new SingletonHolder() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public RetailApiProvider createInstance() {
                    // The holder's create() delegates here, so a new provider comes from the
                    // public constructor unless PatchProxy redirects the call.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b10b9eb544b3b1126d8c162314206285", 4611686018427387904L, new Class[0], RetailApiProvider.class) ? (RetailApiProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b10b9eb544b3b1126d8c162314206285", new Class[0], RetailApiProvider.class) : new RetailApiProvider();
                }

                @Override
                public Object create() {
                    return createInstance();
                }
            };
        }
    }

    public RetailApiProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c698742ac3434f335c61e6a1862a15c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c698742ac3434f335c61e6a1862a15c", new Class[0], Void.TYPE);
            return;
        }
        // Uses the general API host, whereas PayApiProvider builds its client from the pay host.
        this.retailApi = RetrofitProvider.getRetrofit(ServerUrls.getApiHost()).create(RetailApi.class);
    }

    /**
     * Callers should use this rather than the public constructor, so they share the holder's
     * instance and the RetailApi proxy it owns.
     */
    public static RetailApiProvider getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d56a7d29242efbc05afeb965f3f0e22", 4611686018427387904L, new Class[0], RetailApiProvider.class) ? (RetailApiProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d56a7d29242efbc05afeb965f3f0e22", new Class[0], RetailApiProvider.class) : singleton.get();
    }

    public RetailApi getRetailApi() {
        return this.retailApi;
    }
}
