/*
 * Sets up the retail admin app process: it initialises AppUtils, runs the base application
 * start-up, and, outside the LeakCanary analyzer process, installs leak detection and forces each
 * later-created activity into portrait. It then sets the default large and small notification
 * icons for UiUtils in every process.
 */
package com.sankuai.erp.retail.admin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sankuai.erp.base.service.ErpApplication;
import com.sankuai.erp.base.service.lifecycle.BaseActivityLifecycleCallbacks;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.component.router.annotation.MasterRouter;
import com.squareup.leakcanary.LeakCanary;

@MasterRouter
public class RetailApplication extends ErpApplication {
    public RetailApplication() {
    }

    @Override
    public void onCreate() {
        AppUtils.init(this);
        super.onCreate();
        // LeakCanary analyses heaps in a process of its own, so that process skips both leak
        // installation and the portrait lock.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
            // 锁定所有 Activity 竖屏
            lockActivitiesToPortrait();
        }

        UiUtils.DEFAULT_VALUE_LARGE_ICON = R.mipmap.ic_launcher;
        UiUtils.DEFAULT_VALUE_SMALL_ICON = R.mipmap.notification_icon;
    }

    private void lockActivitiesToPortrait() {
        // The callback is registered once per process and applies to each activity created after
        // this point, not to activities that are already running.
        registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getWindow() == null) {
                    return;
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }
}
