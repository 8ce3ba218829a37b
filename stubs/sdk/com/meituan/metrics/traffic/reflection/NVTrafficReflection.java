// Stand-in for the metrics SDK's NV network traffic hook: counts no traffic, the builder is left as it is.
package com.meituan.metrics.traffic.reflection;

import com.dianping.nvnetwork.NVDefaultNetworkService;

/**
 * Hooks the traffic monitor into an NV network service builder.
 */
public final class NVTrafficReflection {
    private NVTrafficReflection() {
    }

    public static void addInterceptor(NVDefaultNetworkService.Builder builder) {
    }
}
