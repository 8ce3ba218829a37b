/*
 * Builds one shared instance lazily from the first caller's context and BaseConfig.cacheSize,
 * ignoring contexts passed later, and reports the UuidManager UUID as its union id.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.content.Context;

import com.dianping.monitor.impl.a;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.sington.UuidManager;

public final class MonitorClient extends a {

    private static MonitorClient instance;

    @Override
    public String getUnionid() {
        return UuidManager.getUuid();
    }

    public static MonitorClient getInstance(Context context) {
        if (instance == null) {
            instance = new MonitorClient(context, BaseConfig.cacheSize);
        }
        return instance;
    }

    /**
     * Public, so callers can still create instances apart from the shared one.
     */
    public MonitorClient(Context context, int cacheSize) {
        super(context, cacheSize);
    }
}
