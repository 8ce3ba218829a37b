/*
 * Holds a PayApi client built with Retrofit against ServerUrls.getPayApiHost(). The static block
 * installs a SingletonHolder whose create() delegates to createInstance(). getInstance() returns
 * the holder's instance, whose constructor creates the PayApi proxy that getPayApi() returns. The
 * static block and each method first ask PatchProxy with changeQuickRedirect; when it reports
 * support, the call is dispatched there and the method's own body is skipped.
 */
package com.sankuai.erp.retail.admin.business.provider.api.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.retail.admin.business.ServerUrls;

public final class PayApiProvider {
    /**
     * Hook passed to every PatchProxy check in this class; those checks choose between dispatching
     * to it and running the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by the static block below; getInstance reads the shared provider from it.
     */
    private static SingletonHolder<PayApiProvider> singleton;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2d178be7854a5b2f8e7dfb88d8c280d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2d178be7854a5b2f8e7dfb88d8c280d0", new Class[0], Void.TYPE);
        } else {
            singleton = new SingletonHolder() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The holder's create() calls this, so the provider is built through the public
                // constructor unless PatchProxy redirects the call.
                public PayApiProvider createInstance() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "703ddb6ca4caae9d0d25c3ef25310319", 4611686018427387904L, new Class[0], PayApiProvider.class) ? (PayApiProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "703ddb6ca4caae9d0d25c3ef25310319", new Class[0], PayApiProvider.class) : new PayApiProvider();
                }

                @Override
                public Object create() {
                    return createInstance();
                }
            };
        }
    }

    /**
     * Set once in the constructor and handed out unchanged by getPayApi.
     */
    private PayApi payApi;

    public PayApiProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e21ba1c5f0114cdb42dc74180bfd8c72", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e21ba1c5f0114cdb42dc74180bfd8c72", new Class[0], Void.TYPE);
            return;
        }
        // The Retrofit instance is looked up by the pay host, so PayApi's relative paths such as
        // /api/merchant/account resolve against that host and not the general API host that
        // RetailApiProvider uses.
        this.payApi = RetrofitProvider.getRetrofit(ServerUrls.getPayApiHost()).create(PayApi.class);
    }

    /**
     * Callers should come through here rather than the public constructor, so they share the
     * holder's instance and its PayApi proxy.
     */
    public static PayApiProvider getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "181e9b73eb4d5a85d4b328a697580e14", 4611686018427387904L, new Class[0], PayApiProvider.class) ? (PayApiProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "181e9b73eb4d5a85d4b328a697580e14", new Class[0], PayApiProvider.class) : singleton.get();
    }

    public PayApi getPayApi() {
        return this.payApi;
    }
}
