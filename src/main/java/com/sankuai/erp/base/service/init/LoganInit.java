/*
 * Hands the application and BaseConfig.cacheSize to a library entry point during synchronous
 * startup.
 */
package com.sankuai.erp.base.service.init;

import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class LoganInit extends SimpleAppInit {

    @Override
    public void onCreate() {
        com.dianping.networklog.a.a(application, BaseConfig.cacheSize);
    }
}
