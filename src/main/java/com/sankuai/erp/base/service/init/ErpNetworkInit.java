package com.sankuai.erp.base.service.init;

import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.DefaultHeaderProvider;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.NetManager;
import com.sankuai.erp.base.service.net.interceptors.net.AuthExpiryInterceptor;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class ErpNetworkInit extends SimpleAppInit {

    @Override
    public void onCreate() {
        // Sets the default header provider before the host is chosen and before the auth-expiry
        // interceptor is added.
        NetManager.setHeaderProvider(new DefaultHeaderProvider());
        HostConfig.initHost();
        // Outside the internal environment the host is always forced to "Online", overriding what
        // initHost set.
        if(!DebugSettings.isInternalEnvironment()){
            HostConfig.setHost("Online");
        }
        NetManager.addInterceptor(new AuthExpiryInterceptor());
    }
}
