/*
 * Shows one React Native module inside a fragment. createContentView reads the module name from
 * the arguments, builds a ReactContainer for it and hands the fragment to ReactNativeEngine.
 * perform loads the app when ReactBundleManager supports the module; otherwise it notifies a
 * ReactHost parent and shows an error. Pause, resume and view destruction are forwarded to the
 * container until release clears it. A "rn.loadtime" meter is fetched at view creation, marked at
 * "loadview" and "showup", reported on show-up and removed when the view is destroyed.
 */
package com.sankuai.erp.base.rn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.metrics.speedmeter.SpeedMeter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.core.ReactContainer;
import com.sankuai.erp.base.rn.core.ReactHost;
import com.sankuai.erp.base.rn.core.ReactLifecycle;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.rn.utils.PerformanceTaskManager;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.admin.rn.R;

/**
 * React Native 页面容器，继承自BaseFragment并实现ReactLifecycle。
 */
public class ReactFragment extends BaseFragment implements ReactLifecycle {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before createContentView and again after release; every use below checks for null
     * first.
     */
    private ReactContainer reactContainer;
    //页面对应的jsModule名称
    private String moduleName;
    //跳转回来的url
    private String backUrl;

    /**
     * Null until startPageTiming runs, so setupContentView and reportShowUp skip timing when they
     * are called before createContentView.
     */
    private SpeedMeter loadTimer;

    public ReactFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b82659ed5bd39fdd96071034ab1c97e6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b82659ed5bd39fdd96071034ab1c97e6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c29a811583893ebe7ec5963d52080efb", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c29a811583893ebe7ec5963d52080efb", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Without arguments, moduleName and backUrl keep their current values, which are null on a
        // fresh fragment, and the container is built with that name.
        Bundle args = getArguments();
        if (args != null) {
            moduleName = args.getString("module");
            backUrl = args.getString("backUrl");
        }
        reactContainer = new ReactContainer(getActivity(), moduleName);

        //初始化页面埋点
        startPageTiming();
        View contentView = reactContainer.getView();
        // Adds this fragment, as a ReactLifecycle, to the engine's start modules.
        ReactNativeEngine.getInstance().addStartModule(this);
        JsErrorReporter.rnLogger.logNormal("rn_JSRun");
        return contentView;
    }

    private void startPageTiming() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fcba7d3beaa22abe8d8c01800ff9ab7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fcba7d3beaa22abe8d8c01800ff9ab7", new Class[0], Void.TYPE);
            return;
        }
        // The task name is the same one removeMeter uses in onDestroyView, so both must change
        // together.
        loadTimer = PerformanceTaskManager.getInstance().getOrCreateMeter("rn.loadtime");
    }

    @Override
    public void setupContentView(View mContentView) {
        if (PatchProxy.isSupport(new Object[]{mContentView}, this, changeQuickRedirect, false, "f27bd92d3e857af996d485c25da6b598", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContentView}, this, changeQuickRedirect, false, "f27bd92d3e857af996d485c25da6b598", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (loadTimer != null) {
            // Marks the step after the view is set up; reportShowUp later adds "showup" and sends
            // the report.
            loadTimer.recordStep("loadview");
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62f7f9e153c107b58713b00b0393b381", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62f7f9e153c107b58713b00b0393b381", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (reactContainer != null) {
            reactContainer.pauseHost();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cb685da1becbb5ccbd8fc86c510cdf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cb685da1becbb5ccbd8fc86c510cdf0", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // When the engine is not ready only a message is shown; the container is still resumed
        // below.
        if (!ReactNativeEngine.getInstance().isEngineReady()) {
            showMessage(getContext().getString(R.string.rn_loading));
        }
        if (reactContainer != null) {
            reactContainer.resumeHost();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a1459c9890c8ae9d52c9711e2507f67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a1459c9890c8ae9d52c9711e2507f67", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        if (reactContainer != null) {
            reactContainer.destroyHost();
        }
        // Runs even after release has cleared the container, so the meter is dropped in every
        // case.
        PerformanceTaskManager.getInstance().removeMeter("rn.loadtime");
    }

    /**
     * 释放 RN 页面：卸载容器，之后的生命周期回调不再转给它
     */
    public void release() {
        // Once the container is cleared, onPause, onResume and onDestroyView skip it, and perform
        // falls through to showError because the container is null.
        if (reactContainer != null) {
            reactContainer.destroyHost();
            reactContainer = null;
        }
    }

    public void reportShowUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03e178664673f11142d7eb2224bbb882", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03e178664673f11142d7eb2224bbb882", new Class[0], Void.TYPE);
            return;
        }
        if (loadTimer != null) {
            // The showup step is recorded and the report is sent in one chain on the same meter.
            loadTimer.recordStep("showup").report();
        }
    }

    /***
     * 初始化页面状态：模块受支持时启动容器，否则交给父Fragment处理
     */
    @Override
    public void perform() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a97042673d8b107a2b4bdd4a083aff2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a97042673d8b107a2b4bdd4a083aff2b", new Class[0], Void.TYPE);
            return;
        }
        // moduleName may be null when no arguments were given; the manager decides whether that
        // counts as supported.
        if (ReactBundleManager.getInstance().isModuleSupported(moduleName)) {
            if (reactContainer != null) {
                // A supported module with a live container is the only path that returns without
                // showing an error.
                reactContainer.loadApp();
                JsErrorReporter.rnLogger.logNormal("rn_InitPageView");//初始页面View
                return;
            }
        } else {
            //不支持的模块交给父容器处理
            Fragment parent = getParentFragment();
            // A parent that is not a ReactHost, or no parent at all, gets no notice; the error
            // below is shown in either case.
            if (parent instanceof ReactHost) {
                ((ReactHost) parent).onModuleUnsupported();
            }
        }

        // Reached for unsupported modules and for supported ones whose container is null, such as
        // after release.
        showError();
    }
}
