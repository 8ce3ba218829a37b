/*
 * Runs one React Native screen inside an Activity on the shared instance manager from
 * ReactNativeEngine. getView creates the root view and writes the login token as a cookie for the
 * web host. loadApp then starts the named module, passing the web and API hosts as initial props.
 * The Activity forwards its lifecycle to resumeHost, pauseHost and destroyHost. A resume asked for
 * before the engine has an instance is queued as a ResumeTask and replayed on the main thread once
 * the root view reports attachment to a React instance.
 */
package com.sankuai.erp.base.rn.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.components.erp.lib.base.AccountManager2;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.widget.CommonReactRootView;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.retail.admin.business.ServerUrls;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * DESC: 代理委托react的相关操作
 *
 */
public class ReactContainer implements ReactRootView.ReactRootViewEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by getView and cleared by destroyHost. loadApp does nothing while it is null, so getView
     * must run first.
     */
    private ReactRootView reactRootView;
    private Activity activity;
    private String moduleName;
    /**
     * Becomes true only after onHostResume succeeds here, and gates pauseHost so a pause is only
     * sent after this container has resumed the manager.
     */
    private boolean resumed;
    /**
     * Work deferred until the root view attaches to a React instance. It is emptied after replay
     * and on destroy.
     */
    private List<Runnable> pendingTasks;

    public ReactContainer(Activity activity, String moduleName) {
        if (PatchProxy.isSupport(new Object[]{activity, moduleName}, this, changeQuickRedirect, false,
                "37069466779a58a842277bae7d130385", 6917529027641081856L, new Class[]{Activity.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, moduleName}, this, changeQuickRedirect, false,
                    "37069466779a58a842277bae7d130385", new Class[]{Activity.class, String.class}, void.class);
            return;
        }
        this.pendingTasks = new LinkedList<>();
        this.activity = activity;
        this.moduleName = moduleName;
    }

    public View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7194a6b258d46d192b62ce9163f3b055",
                4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7194a6b258d46d192b62ce9163f3b055", new Class[0], View.class);
        }
        // Each call makes a new root view and replaces the stored one. Cookies are written before
        // the view is returned, and so before loadApp starts the JS app.
        reactRootView = new CommonReactRootView(activity);
        // 传递cookies
        setCookies();
        return reactRootView;
    }

    public void loadApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ef74d604e219e3af3ebacee069c834b",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8ef74d604e219e3af3ebacee069c834b", new Class[0], void.class);
            return;
        }
        // Returns quietly when getView has not run (or destroyHost cleared the view) or when the
        // module name is null or empty.
        if (reactRootView == null || TextUtils.isEmpty(moduleName)) {
            return;
        }

        // These initial props give the JS app the web host and API host from ServerUrls.
        Bundle bundle = new Bundle();
        bundle.putString("webAPIDomain", ServerUrls.getWebHost());
        bundle.putString("cloudAPIDomain",ServerUrls.getApiHost());
        // The listener is registered before starting, so onAttachedToReactInstance reaches this
        // container and can replay queued tasks.
        reactRootView.setEventListener(this);

        // getReactInstanceManager on a ReactNativeHost creates the manager on first use, which
        // ends up in AppReactNativeHost.createReactInstanceManager.
        this.reactRootView.startReactApplication(
                ReactNativeEngine.getInstance().getReactNativeHost().getReactInstanceManager(), moduleName, bundle);

    }

    private void setCookies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea17a073a17b9e7fa384013ef745d16d",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ea17a073a17b9e7fa384013ef745d16d", new Class[0], void.class);
            return;
        }
        try {
            String token = AccountManager2.getInstance().getToken();
            // A null or empty token writes no cookie, and the view is still returned.
            if (!TextUtils.isEmpty(token)) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // 设置key为erp-bsid
                String erpBsid = "erp-bsid=" + token;
                String url = ServerUrls.getWebHost();
                cookieManager.setCookie(url, erpBsid);
                // From API 21 flush() persists the cookie store. Below that, CookieSyncManager has
                // to be created before cookies are synced.
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager.flush();
                } else {
                    CookieSyncManager.createInstance(activity);
                }
            }
        } catch (Throwable e) {
            // Any cookie failure is logged and does not stop getView from returning the view.
            PrintLogger.error("ReactDelegate", e);
        }
    }


    private ReactNativeHost getReactNativeHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5705efe8a8ac64b21261bc87c4555926",
                4611686018427387904L, new Class[0], ReactNativeHost.class)) {
            return (ReactNativeHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5705efe8a8ac64b21261bc87c4555926", new Class[0], ReactNativeHost.class);
        }
        // Looked up on every call rather than cached, so it follows whichever host
        // ReactNativeEngine holds at that moment.
        return ReactNativeEngine.getInstance().getReactNativeHost();
    }

    public void pauseHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1c0f64b1949bfee3eae585424efe9ef",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a1c0f64b1949bfee3eae585424efe9ef", new Class[0], void.class);
            return;
        }
        // hasInstance does not create a manager, so a pause never starts the engine. Errors from
        // onHostPause are logged and swallowed.
        if (resumed && getReactNativeHost().hasInstance()) {
            try {
                getReactNativeHost().getReactInstanceManager().onHostPause(getActivity());
            } catch (Throwable e) {
                PrintLogger.error("ReactDelegate", e);
            }
        }
    }

    public void resumeHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9d461a032dc3fa9ca4104474ca59447",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a9d461a032dc3fa9ca4104474ca59447", new Class[0], void.class);
            return;
        }
        // Only when a manager already exists. The Activity is passed as the back-button handler
        // when it implements DefaultHardwareBackBtnHandler, otherwise null.
        if (getReactNativeHost().hasInstance()) {
            try {
                Activity activity = getActivity();
                DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler = null;
                if (activity instanceof DefaultHardwareBackBtnHandler) {
                    defaultHardwareBackBtnHandler = (DefaultHardwareBackBtnHandler) activity;
                }
                getReactNativeHost().getReactInstanceManager().onHostResume(getActivity(), defaultHardwareBackBtnHandler);
                this.resumed = true;
            } catch (Throwable throwable) {
                PrintLogger.error(throwable);
            }

            return;
        }

        // With no instance yet, the resume is queued. Each such call adds another ResumeTask, and
        // a replayed task that still finds no instance queues itself again.
        pendingTasks.add(new ResumeTask(this));
    }

    public void destroyHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d3f71fe19e4943bc73e1870b8651e3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "86d3f71fe19e4943bc73e1870b8651e3", new Class[0], void.class);
            return;
        }
        // The root view is unmounted before the reference is dropped, and the queue is cleared so
        // a pending resume is not replayed after destroy.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        pendingTasks.clear();

        // onHostDestroy is sent only when a manager exists, and its errors are logged, not
        // rethrown.
        if (getReactNativeHost().hasInstance()) {
            try {
                getReactNativeHost().getReactInstanceManager().onHostDestroy(getActivity());
            } catch (Throwable e) {
                PrintLogger.error("ReactDelegate", e);
            }
        }
    }

    private Activity getActivity() {
        return activity;
    }

    @Override
    public void onAttachedToReactInstance(ReactRootView rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false,
                "146c9ab761610de89ddb286b20580c27", 4611686018427387904L, new Class[]{ReactRootView.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false,
                    "146c9ab761610de89ddb286b20580c27", new Class[]{ReactRootView.class}, void.class);
            return;
        }
        // An empty queue needs no scheduling.
        if (pendingTasks.isEmpty()) {
            return;
        }

        // The tasks are copied before scheduling because the queue is cleared right after.
        // Delivery is posted to the main thread, so the clear runs before the tasks do, and a
        // ResumeTask that re-queues itself is kept.
        Observable.from(new ArrayList<>(pendingTasks))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RunnableCaller.INSTANCE);
        pendingTasks.clear();

    }
}
