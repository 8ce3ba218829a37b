/*
 * Registers two activity lifecycle callbacks on the application at startup: a new statistics
 * callback first, then the shared LifecycleManager instance, so Android notifies them in that
 * order.
 */
package com.sankuai.erp.base.service.init;

import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;
import com.sankuai.erp.base.service.lifecycle.LifecycleManager;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class ActivityLifeCycleInit extends SimpleAppInit {
    @Override
    public void onCreate(){
        application.registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
        application.registerActivityLifecycleCallbacks(LifecycleManager.getInstance());
    }
}
