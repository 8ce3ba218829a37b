// Stand-in for the NV network's switch: the long link counts as on once the network was set up.
package com.dianping.nvnetwork;

/**
 * Whether callers should send through the NV network service.
 */
public final class NVNetworkConfig {

    private NVNetworkConfig() {
    }

    /** True once NetworkEnvironment.init ran. */
    public static boolean isEnabled() {
        return NetworkEnvironment.isInitialized();
    }
}
