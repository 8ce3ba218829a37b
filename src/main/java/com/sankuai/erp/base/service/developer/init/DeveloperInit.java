/*
 * An app-init hook that watches every activity creation and, for the login screen only, installs a
 * hidden tap gesture that opens DeveloperActivity. onCreate registers a lifecycle callback, and
 * each onActivityCreated goes to addLoginListener. addLoginListener drops anything that is not a
 * LoginActivity and passes an AttachActivityTask to AppUtils.postToMainThread. That task calls
 * attachToActivity, which calls bindTapToOpen to put a tap counter on the login root view, only in
 * an internal environment. Most methods begin with a PatchProxy check that hands the call to a
 * Robust patch and skips the body.
 */
package com.sankuai.erp.base.service.developer.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.components.erp.biz.activity.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.ResourceIds;
import com.sankuai.erp.base.service.developer.activity.DeveloperActivity;
import com.sankuai.erp.base.service.lifecycle.BaseActivityLifecycleCallbacks;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

public class DeveloperInit extends SimpleAppInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeveloperInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d602e0a081edb315026b2eb9d39ceede",
                6917529027641081856L, new Class[0], void.class)) {
            // No return follows the dispatch here. The constructor has no further body, so nothing
            // differs either way.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d602e0a081edb315026b2eb9d39ceede", new Class[0], void.class);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92fda4a7192153ed974bea65f1bcb487",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "92fda4a7192153ed974bea65f1bcb487", new Class[0], void.class);
            return;
        }
        // Nothing here unregisters this callback, so it sees every activity created afterwards.
        // Filtering down to the login screen happens later, in addLoginListener.
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false,
                        "01743d3c04098cfc63e88a5982897e8c", 4611686018427387904L,
                        new Class[]{Activity.class, Bundle.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect,
                            false, "01743d3c04098cfc63e88a5982897e8c", new Class[]{Activity.class, Bundle.class},
                            void.class);
                    return;
                }
                DeveloperInit.onActivityCreated(activity);
            }
        });

    }

    /**
     * Unlike the surrounding methods, this has no patch guard of its own. Patching is left to
     * addLoginListener.
     */
    public static void onActivityCreated(Activity activity) {
        addLoginListener(activity);
    }

    /**
     * 新增对LoginActivity的侦听功能
     *
     * @param activity LoginActivity
     */
    private static void addLoginListener(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "be462b2da1567ea5ab9820d7f9c229a3", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                    "be462b2da1567ea5ab9820d7f9c229a3", new Class[]{Activity.class}, void.class);
            return;
        }
        if (!(activity instanceof LoginActivity)) {
            return;
        }
        // The attach step goes through AppUtils.postToMainThread rather than running inline. This
        // callback fires while the activity is still inside its onCreate, possibly before its
        // layout is set, so an immediate lookup of the root view could find nothing.
        AppUtils.postToMainThread(new AttachActivityTask(activity));
    }

    public static final void attachToActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "b75944a4f75ced2756275695f24923ec", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                    "b75944a4f75ced2756275695f24923ec", new Class[]{Activity.class}, void.class);
            return;
        }
        bindTapToOpen(activity);
    }

    /**
     * 连续点击5次打开开发者页面
     */
    private static void bindTapToOpen(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "37042ffaf6451fc85d4411766eba292b", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                    "37042ffaf6451fc85d4411766eba292b", new Class[]{Activity.class}, void.class);
            return;
        }
        // Outside an internal environment, the login screen gets no listener at all, and taps on
        // it do nothing here.
        if (!DebugSettings.isInternalEnvironment()) {
            return;
        }

        View rootView = activity.findViewById(ResourceIds.LoginIds.rootActivityLoginId);

        // A layout without this id leaves the activity untouched instead of failing.
        if (rootView == null) {
            return;
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // These are per-listener fields, so each LoginActivity instance counts its own taps
            // starting from zero.
            public int tapCount;
            public long lastTapTime;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                        "e75f8d3f704ea8ea93f5a74222dfece6", 4611686018427387906L, new Class[]{View.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "e75f8d3f704ea8ea93f5a74222dfece6", new Class[]{View.class}, void.class);
                    return;
                }
                long tapTime = System.currentTimeMillis();

                // A tap more than 500 ms after the previous one restarts the count at 1, while a
                // gap of exactly 500 ms still counts as consecutive. The first tap always restarts
                // the count, since lastTapTime starts at 0.
                if (tapTime - lastTapTime > 500) {
                    lastTapTime = tapTime;
                    tapCount = 1;
                } else {
                    tapCount++;
                    lastTapTime = tapTime;

                    // For example, five taps each under 500 ms apart give counts 1 through 5. The
                    // fifth exceeds 4, so the page opens and the count resets to 0.
                    if (tapCount > 4) {
                        tapCount = 0;

                        Intent intent = new Intent(AppUtils.getApplication(), DeveloperActivity.class);
                        // NEW_TASK is set because the activity is started through
                        // AppUtils.getContext rather than through the activity. Android requires
                        // this flag when the starting context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);

                        // Debug mode is switched on as a side effect of opening the page, and
                        // nothing here turns it back off.
                        if (!DebugSettings.isDebug()) {
                            DebugSettings.setDebug(true);
                        }

                        // The login activity finishes right after the start, so it is no longer in
                        // its task beneath the developer page.
                        activity.finish();
                    }
                }
            }
        });
    }
}
