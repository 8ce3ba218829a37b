/*
 * Supplies a shared ProtocolApi proxy built by Retrofit against ServerUrls.getApiHost(). The
 * static initializer installs a SingletonHolder whose create() constructs the manager, and the
 * constructor builds the proxy. getProtocolApi() reads the protocolApi field of whatever instance
 * the holder's get() returns, so callers never construct the manager themselves. Each method and
 * initializer first asks PatchProxy whether a replacement is registered and, if so, runs that
 * replacement instead of its own body.
 */
package com.sankuai.erp.retail.admin.business.privacy.data.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitProvider;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.retail.admin.business.ServerUrls;

public final class ProtocolApiManager {

    /**
     * Patch redirect shared by the whole class: whenever PatchProxy.isSupport matches a member,
     * that member's work goes through accessDispatch and the code after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonHolder<ProtocolApiManager> instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cb849faf603538885b5e24516dea80b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cb849faf603538885b5e24516dea80b3", new Class[0], Void.TYPE);
        } else {
            // create() is the only place here that builds a manager, and the host is read once per
            // instance, so a host change after construction does not reach the proxy already
            // stored.
            instance = new SingletonHolder<ProtocolApiManager>() {
                @Override
                public ProtocolApiManager create() {

                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1061c68c4e39f86d4d70223f617c5eb3", 4611686018427387904L,
                            new Class[0], ProtocolApiManager.class)) {
                        return (ProtocolApiManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1061c68c4e39f86d4d70223f617c5eb3", new Class[0], ProtocolApiManager.class);
                    }
                    return new ProtocolApiManager();
                }
            };
        }
    }

    private ProtocolApi protocolApi;

    public ProtocolApiManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76e35275ea0a3530076d37cf91d2dbb2", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76e35275ea0a3530076d37cf91d2dbb2", new Class[0], Void.TYPE);
            // This early return skips the Retrofit setup, so on a patched constructor protocolApi
            // stays null unless the replacement sets it.
            return;
        }
        // Retrofit turns the annotated ProtocolApi interface into a proxy whose calls issue HTTP
        // requests relative to the API host.
        protocolApi = RetrofitProvider.getRetrofit(ServerUrls.getApiHost()).create(ProtocolApi.class);
    }

    public static ProtocolApi getProtocolApi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8997268a387118d675eccb31532ef767", 4611686018427387904L,
                new Class[0], ProtocolApi.class)) {
            return (ProtocolApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8997268a387118d675eccb31532ef767", new Class[0], ProtocolApi.class);
        }
        return instance.get().protocolApi;
    }
}
