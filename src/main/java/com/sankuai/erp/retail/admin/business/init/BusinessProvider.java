/*
 * Supplies the API host as a javax.inject.Provider; BusinessInit.onCreate passes the single static
 * instance to KnbDevMode.configure.
 */
package com.sankuai.erp.retail.admin.business.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.admin.business.ServerUrls;

public final class BusinessProvider implements javax.inject.Provider {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Shared instance created once, when the class loads.
     */
    public static final javax.inject.Provider provider;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirectPatch, true, "134325d6354df0c1412dbe1782c15ec9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, "134325d6354df0c1412dbe1782c15ec9", new Class[0], Void.TYPE);
            // A patched initializer leaves the provider unset
            provider = null;
        } else {
            provider = new BusinessProvider();
        }
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "556ba6d3b928b7fcc3aa36e0cff254f0", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "556ba6d3b928b7fcc3aa36e0cff254f0", new Class[0], Object.class);
        }
        // Nothing is cached, so each call returns whatever ServerUrls reports at that moment.
        return ServerUrls.getApiHost();
    }
}
