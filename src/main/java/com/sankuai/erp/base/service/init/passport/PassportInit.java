package com.sankuai.erp.base.service.init.passport;

import com.components.erp.ErpSdk;
import com.sankuai.erp.base.service.passport.PassportConfigProvider;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

/**
 * 账号组件初始化: hands the account component the app's config, which installs the sign-in SDK
 * and makes AccountManager2 answer for the signed-in account.
 */
public class PassportInit extends SimpleAppInit {

    @Override
    public void onCreate() {
        // The provider hands the app's settings to the account component. This class keeps no
        // reference to it.
        ErpSdk.getInstance().init(application, new PassportConfigProvider());
    }
}
