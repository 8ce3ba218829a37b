/*
 * Supplies NetworkEnvironment with a union id through one static instance, which NetManager.init
 * passes to NetworkEnvironment.init. Each request for the id is delegated to UuidManager.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sington.UuidManager;

public final class SingletonStringProvider implements com.dianping.nvnetwork.NetworkEnvironment.UnionIdCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the static initializer and stays null if a patch takes over that initializer.
     */
    public static com.dianping.nvnetwork.NetworkEnvironment.UnionIdCallback instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0c9444c7a7de811a92e0833cd3d3dc45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0c9444c7a7de811a92e0833cd3d3dc45", new Class[0], Void.TYPE);
        } else {
            instance = new SingletonStringProvider();
        }
    }

    @Override // com.dianping.nvnetwork.NetworkEnvironment.UnionIdCallback
    public String getUnionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bc6a31c985daa66cfbfe3f14f2d3192", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bc6a31c985daa66cfbfe3f14f2d3192", new Class[0], String.class);
        }
        // No value is cached here, so each call asks UuidManager again and returns whatever it
        // holds at that moment.
        return UuidManager.getUuid();
    }
}
