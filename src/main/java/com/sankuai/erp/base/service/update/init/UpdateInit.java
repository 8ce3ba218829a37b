/*
 * Triggers an update check whenever the login screen is created. onCreate registers activity
 * lifecycle callbacks on the inherited application. Every onActivityCreated goes to
 * handleLoginActivity, which for a LoginActivity posts UpdateCheckTask.instance to the main thread
 * after a delay of 500. That task calls back into checkUpdate, which asks the UpdateManager
 * singleton for its daily update check.
 */
package com.sankuai.erp.base.service.update.init;

import android.app.Activity;
import android.os.Bundle;

import com.components.erp.biz.activity.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.lifecycle.BaseActivityLifecycleCallbacks;
import com.sankuai.erp.base.service.update.UpdateManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class UpdateInit extends SimpleAppInit {
    public static ChangeQuickRedirect patchRedirect;

    public UpdateInit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7d3df24c07cba708c602f95d77d25d45", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7d3df24c07cba708c602f95d77d25d45", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc10cc6f20886d7a61ad568351c479c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc10cc6f20886d7a61ad568351c479c4", new Class[0], Void.TYPE);
        } else {
            // Each activity created in the app reaches this callback, which is why the
            // LoginActivity filter sits in handleLoginActivity.
            application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect quickRedirect;
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, quickRedirect, false, "fd6a3db8379a836eebe22f4b5f47a59b", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, quickRedirect, false, "fd6a3db8379a836eebe22f4b5f47a59b", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                    } else {
                        handleLoginActivity(activity);
                    }
                }
            });
        }
    }

    private static void handleLoginActivity(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "65d069adc86ed55076a6ea33ee7af630", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "65d069adc86ed55076a6ea33ee7af630", new Class[]{Activity.class}, Void.TYPE);
        } else {
            try {
                // Any other activity returns at once; each LoginActivity that is created posts
                // another check, and nothing here skips repeats.
                if (!(activity instanceof LoginActivity)) {
                    return;
                }
                // Posting instead of calling directly lets the check run on the main thread only
                // after the login screen's current creation step has finished.
                AppUtils.postToMainThreadDelayed(UpdateCheckTask.instance, 500);
            } catch (Throwable e) {
                PrintLogger.error("handleLoginActivity", e);
            }
        }
    }

    public static final void checkUpdate() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c034bb342898cca69f95a438d57ef7ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c034bb342898cca69f95a438d57ef7ca", new Class[0], Void.TYPE);
        } else {
            UpdateManager.getInstance().checkDailyUpdate();
        }
    }

}
