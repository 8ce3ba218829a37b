/*
 * Chooses the RawCall.Factory for outgoing requests by combining the debug flag, the host held in
 * HostConfig and the NetManager preference. The only thing that varies is the boolean passed to
 * RawCallFactories.getFactory.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.factory.call.RawCallFactories;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class CallFactoryProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RawCall.Factory getCallFactory() {
        // When a hot-patch redirect is installed for this method, PatchProxy runs it and returns
        // its result, and the logic below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c6328d00cb6a543dcda09b6cedb5047d", 4611686018427387904L, new Class[0], RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c6328d00cb6a543dcda09b6cedb5047d", new Class[0], RawCall.Factory.class);
        }
        // Only a debug build on a host other than Online reads the stored preference. For example,
        // a debug build on Staging with the preference unset passes false, and every other case
        // passes true.
        if (!DebugSettings.isDebug()) {
            return RawCallFactories.getFactory(true);
        }
        if (HostConfig.isOnline()) {
            return RawCallFactories.getFactory(true);
        }
        return RawCallFactories.getFactory(NetManager.isNvNetworkEnabled());
    }
}
