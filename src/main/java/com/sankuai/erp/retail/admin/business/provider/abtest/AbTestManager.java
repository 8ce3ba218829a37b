/*
 * Keeps an A/B test strategy string in memory and in the default shared preferences under
 * "sp_ab_test", and refreshes it from the retail API. Constructing the manager loads the stored
 * value and starts a main-thread loop that calls refresh() every refreshIntervalMillis and then
 * reposts itself. fetchStrategy() reloads the stored value, then requests the server: on success
 * it replaces both the field and the stored copy, and on failure it keeps the reloaded value.
 * getStrategy() serves the field from memory and maps null or empty to "". Each implemented method
 * first offers its call to PatchProxy.
 */
package com.sankuai.erp.retail.admin.business.provider.abtest;

import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.provider.api.retail.RetailApiProvider;

public final class AbTestManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SingletonHolder<AbTestManager> instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a2534ddb971c656713d06cb0a2f20999", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a2534ddb971c656713d06cb0a2f20999", new Class[0], Void.TYPE);
        } else {
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes. The constructor unboxes this
            // Integer with intValue(), so it must be assigned before any instance is built; the
            // static block does that on the unpatched path.
            refreshIntervalMillis = 10 * 60 * 1000;
            instance = new SingletonHolder<AbTestManager>() {
                @Override
                public AbTestManager create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be8cb70bf5b0f3c688ffb9ea8f80ca2c", 4611686018427387904L, new Class[0], AbTestManager.class)) {
                        return (AbTestManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be8cb70bf5b0f3c688ffb9ea8f80ca2c", new Class[0], AbTestManager.class);
                    }
                    return new AbTestManager();
                }
            };
        }
    }

    public AbTestManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fc79997877b0791e847d75644466c8c", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fc79997877b0791e847d75644466c8c", new Class[0], Void.TYPE);
            return;
        }
        // Seeds strategy from the last value saved by a successful fetch, so getStrategy() has
        // something to return before the first network refresh. It gets "" when nothing has been
        // saved yet.
        strategy = PreferenceUtils.getDefaultPreferences().getString("sp_ab_test", "");

        // 定时刷新，每次执行后重新投递
        AppUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc22bbba83df7721d9925decdfa2e5a2", 4611686018427387904L,
                        new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc22bbba83df7721d9925decdfa2e5a2",
                            new Class[0], Void.TYPE);
                    return;
                }
                // The first refresh runs one full interval after construction, not at once.
                // Because the same Runnable reposts itself after each refresh, calls follow every
                // 600000 ms on the main thread for as long as that Runnable stays posted.
                refresh();
                AppUtils.postToMainThreadDelayed(this, refreshIntervalMillis.intValue());
            }
        }, refreshIntervalMillis.intValue());
    }

    /**
     * Each constructed AbTestManager starts its own refresh loop, and the public constructor does
     * this too, so going through this getter avoids building extra loops.
     */
    public static AbTestManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bf0e97a890d9f01b13fd21edefb71a31", 4611686018427387904L,
                new Class[0], AbTestManager.class)) {
            return (AbTestManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bf0e97a890d9f01b13fd21edefb71a31", new Class[0], AbTestManager.class);
        }
        return instance.get();
    }

    /**
     * AB 实验配置，同步阻塞调用，调用时从内存读取的
     */
    private String strategy;

    /**
     * AB刷新间隔，默认10分钟
     */
    private static Integer refreshIntervalMillis;

    /**
     * Timer entry point: passing a null callback means the result shows only through strategy and,
     * on failure, the log.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44eaff3c516962b10960b5a45697c1fb", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44eaff3c516962b10960b5a45697c1fb", new Class[0], Void.TYPE);
            return;
        }
        fetchStrategy(null);
    }

    public void fetchStrategy(final AbTestCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "9540f395c3c216ae3af69ffdb7765de9", 4611686018427387904L,
                new Class[]{AbTestCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "9540f395c3c216ae3af69ffdb7765de9",
                    new Class[]{AbTestCallback.class}, Void.TYPE);
            return;
        }

        // Without a token the method returns at once: nothing is requested, strategy is not
        // reloaded and the callback is not invoked. Past this check, strategy is first reset from
        // preferences, so a failed request leaves the last successfully stored value in memory.
        if (!AccountManager2.getInstance().hasToken()) {
            return;
        }
        // 每次拉取成功，保留上次成功的
        strategy = PreferenceUtils.getDefaultPreferences().getString("sp_ab_test", "");
        // 调用方需要回调的话需要每次都回调成功或者失败
        new LifecycleRequest<>(RetailApiProvider.getInstance().getRetailApi().getAbTestStrategy(true)).setCallback(new LifecycleRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cddf565307cc453fc9ec5673c189ba3a", 4611686018427387904L,
                        new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cddf565307cc453fc9ec5673c189ba3a",
                            new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The server string replaces the in-memory value as is, even when empty;
                // getStrategy() later turns null or "" into "".
                strategy = data;

                // apply() writes to preferences asynchronously. Saving here is what lets the
                // constructor and the next fetch restore this value.
                PreferenceUtils.getDefaultPreferences().edit().putString("sp_ab_test", data).apply();
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "3c026bdd9033f64595c12981b71f6203", 4611686018427387904L,
                        new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "3c026bdd9033f64595c12981b71f6203",
                            new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // On a transport or parsing failure, strategy keeps the value reloaded from
                // preferences before the request, and a non-null callback receives false.
                PrintLogger.error(e);
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onErrorCode(Throwable e, int errorCode, String errorMessage) {
                if (PatchProxy.isSupport(new Object[]{e, errorCode, errorMessage}, this, changeQuickRedirect, false, "42aa60b1cdf36d3c76ee1032c04693e9", 4611686018427387904L,
                        new Class[]{Throwable.class, int.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e, errorCode, errorMessage}, this, changeQuickRedirect, false, "42aa60b1cdf36d3c76ee1032c04693e9",
                            new Class[]{Throwable.class, int.class, String.class}, Void.TYPE);
                    return;
                }
                // Server error codes are handled like onError; errorCode and errorMessage are used
                // only by the patch hook above.
                PrintLogger.error(e);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }).execute();
    }

    public String getStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c29c522e275b3f7004fa894963a52c67", 4611686018427387904L,
                new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c29c522e275b3f7004fa894963a52c67", new Class[0], String.class);
        }
        // TextUtils.isEmpty covers both null and "", so the unpatched path never returns null.
        if (TextUtils.isEmpty(strategy)) {
            return "";
        }
        return strategy;
    }

    /**
     * Result hook for fetchStrategy: it gets true after a response is stored and false after
     * either error path.
     */
    public interface AbTestCallback {
        void onResult(boolean success);
    }
}
