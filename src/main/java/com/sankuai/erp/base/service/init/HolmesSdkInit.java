/*
 * Initialises the Holmes SDK with the application during the synchronous startup step.
 */
package com.sankuai.erp.base.service.init;

import com.meituan.android.common.holmes.Holmes;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class HolmesSdkInit extends SimpleAppInit {

    @Override
    public void onCreate() {
        Holmes.init(application);
    }
}
