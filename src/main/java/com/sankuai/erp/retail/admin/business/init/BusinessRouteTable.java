/*
 * Route table that BusinessInit.onCreate gives to the Router. It holds no routes of its own and
 * delegates registration to BusinessInit.registerRoutes.
 */
package com.sankuai.erp.retail.admin.business.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.RouteTable;

import java.util.HashMap;

public final class BusinessRouteTable implements RouteTable {
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Singleton built when the class loads; this is the value passed to Router.handleRouteTable.
     */
    public static final RouteTable routeTable;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirectPatch, true, "37f56255d0cbcf19a271cf2a90dc7c6c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, "37f56255d0cbcf19a271cf2a90dc7c6c", new Class[0], Void.TYPE);
            // A patched initializer leaves the table unset
            routeTable = null;
        } else {
            routeTable = new BusinessRouteTable();
        }
    }

    @Override
    public void handle(final HashMap registry) {
        if (PatchProxy.isSupport(new Object[]{registry}, this, redirectPatch, false, "e20fa981dd72a0fb7650547e6bc85342", 4611686018427387904L, new Class[]{HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{registry}, this, redirectPatch, false, "e20fa981dd72a0fb7650547e6bc85342", new Class[]{HashMap.class}, Void.TYPE);
            return;
        }
        // The registry is filled in place: the web route always, and the developer route only in
        // debug builds.
        BusinessInit.registerRoutes(registry);
    }
}
