/*
 * Supplies a HeaderProvider that adds no headers. NetManager installs it as the default, so
 * getHeaderProvider has an object to return before any real provider is set.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class EmptyHeaderProvider implements NetManager.HeaderProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmptyHeaderProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "775ef79f4e7e6f84d61fd4edb91ce8ec", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "775ef79f4e7e6f84d61fd4edb91ce8ec", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.net.NetManager.HeaderProvider
    public HashMap<String, String> getHeaders(String url) {
        // When a hot-patch redirect is installed for this method, PatchProxy runs it and returns
        // its result, and the logic below is skipped.
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "3cec4ab76b0a92081ee207d62e8b4777", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "3cec4ab76b0a92081ee207d62e8b4777", new Class[]{String.class}, HashMap.class);
        }
        // Ignores url and returns a new empty map on each call, so a caller that adds entries to
        // it does not affect other calls.
        return new HashMap<>();
    }

    @Override // com.sankuai.erp.base.service.net.NetManager.HeaderProvider
    public HashMap<String, String> getPoiHeaders(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "371e39dc7dfe740f4f716b44ae204493", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "371e39dc7dfe740f4f716b44ae204493", new Class[]{String.class}, HashMap.class);
        }
        // Unlike DefaultHeaderProvider.getPoiHeaders, which returns null when no poiId is set,
        // this always returns an empty map and never null.
        return new HashMap<>();
    }
}
