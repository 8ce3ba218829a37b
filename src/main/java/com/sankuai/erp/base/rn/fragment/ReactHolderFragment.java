/*
 * Hosts a React Native page in a child container and falls back to a web (KNB) page when the
 * engine cannot be used. setupContentView reads module, backUrl and knbBundle from the arguments,
 * then asks the config manager for readiness. The answer comes back through ReactStateAction to
 * handleRnAvailable, which picks the React or the KNB child. When the React child is shown, the
 * fragment registers as a go-down listener, so the ReactHost callback onGoDown can later swap in
 * the KNB page. onDestroyView unregisters that listener. Permission results, activity results and
 * back presses are passed on to the KNB child when one exists.
 */
package com.sankuai.erp.base.rn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.config.ReactNativeConfigManager;
import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.core.ReactHost;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.rn.utils.PermissionCallbackManager;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;
import com.sankuai.erp.retail.admin.rn.R;

import java.util.Map;

/**
 * description: 承载 RN 页面，引擎不可用时降级到 knb 页面
 */
@Route("retailadmin://erp.retail/rnFragment")
public class ReactHolderFragment extends BaseFragment implements ReactHost {
    @InjectParam
    public String module;
    @InjectParam
    public String backUrl;
    /**
     * Ready-made arguments for the KNB fallback. When this is null, loadKnbFragment builds them
     * from backUrl instead.
     */
    public Bundle knbBundle;

    /**
     * Set only by loadReactFragment and cleared by onGoDown. canGoBack and startPageTiming treat a
     * non-null value as a sign that the RN page is active.
     */
    private ReactFragment reactFragment;
    private KNBFragment knbFragment;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reactnative_common_fragment, container, false);
    }

    @Override
    public void setupContentView(View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // These reads overwrite the injected values. A missing key gives null here, whereas
            // the injector keeps the old value.
            module = arguments.getString("module");
            backUrl = arguments.getString("backUrl");
            knbBundle = arguments.getBundle("knbBundle");
        }

        // The readiness result is delivered to ReactStateAction, which passes it to
        // handleRnAvailable.
        ReactNativeConfigManager.getInstance().requestReady(new ReactStateAction(this));
    }

    /**
     * 处理引擎可用与否
     *
     * @param available 引擎初始化情况
     */
    public final void handleRnAvailable(Boolean available) {
        // When the engine is available there are three outcomes. A failed engine leads to KNB. A
        // loaded bundle that lacks the module also leads to KNB. Otherwise RN is shown. While no
        // bundle info exists, the module check is skipped and RN is tried.
        if (available) {
            if (ReactNativeEngine.getInstance().isFailed()) {
                //引擎崩了，就响应引擎启动崩溃的动作
                loadKnbFragment();
                JsErrorReporter.rnLogger.logSmell("rn_HolderView", "引擎熄火");
            } else if (ReactBundleManager.getInstance().getBundleInfo() != null
                    && !ReactBundleManager.getInstance().isModuleSupported(module)) {
                loadKnbFragment();
                JsErrorReporter.rnLogger.logNormal("rn_NavPageH5", "模块不支持," + module);
            } else {
                loadReactFragment();
                JsErrorReporter.rnLogger.logNormal("rn_HolderView");
                //注册引擎崩溃的处理，由引擎主动调用
                ReactNativeEngine.getInstance().addGoDownListener(this);
            }
        } else {
            //手动降级
            loadKnbFragment();
            JsErrorReporter.rnLogger.logNormal("rn_NavPageH5", "手动降级");
        }
    }

    private void loadReactFragment() {
        Bundle args = new Bundle();
        args.putString("module", module);
        args.putString("backUrl", backUrl);
        // Only module and backUrl are passed on. knbBundle stays with this holder for a later
        // fallback.
        reactFragment = (ReactFragment) Fragment.instantiate(getContext(),
                ReactFragment.class.getName(), args);
        // The page is added, not replaced, so the container is expected to be empty here.
        // commitAllowingStateLoss lets the transaction commit even after the host's state has been
        // saved.
        getChildFragmentManager().beginTransaction().add(R.id.rn_common_frag_content, reactFragment).commitAllowingStateLoss();
    }

    private void loadKnbFragment() {
        // The explicit knbBundle is used first, and otherwise a URL is resolved from backUrl. With
        // neither, nothing is loaded and the container keeps whatever it holds.
        Bundle bundle = knbBundle;
        if (bundle == null && !TextUtils.isEmpty(backUrl)) {
            bundle = new Bundle();
            bundle.putString(KNBFragment.ARG_URL, WebUrlHelper.resolveUrl(backUrl, (Map) null));
        }
        if (bundle == null) {
            return;
        }

        knbFragment = (KNBFragment) Fragment.instantiate(getContext(),
                KNBFragment.class.getName(), bundle);
        // replace removes the current child in the container, such as the React page when this
        // runs from onGoDown.
        getChildFragmentManager().beginTransaction().replace(R.id.rn_common_frag_content, knbFragment).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Callbacks registered with PermissionCallbackManager get the result first, and then the
        // KNB child does.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                PermissionCallbackManager.getInstance().getCallbacks());
        if (knbFragment != null) {
            knbFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded only while a KNB page has been created.
        if (knbFragment != null) {
            knbFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void goBack() {
        // Only the knb page can consume back here; otherwise the parent handles it.
        if (knbFragment == null || !knbFragment.handleBackPressed()) {
            super.goBack();
        }
    }

    /**
     * 释放 RN 页面，改为加载 knb 页面
     */
    @Override
    public void onGoDown() {
        if (reactFragment != null) {
            // The RN page is released before the KNB page takes its place in the container.
            reactFragment.release();
        }
        loadKnbFragment();
        // Clearing the field stops canGoBack and startPageTiming from using the released RN page.
        reactFragment = null;
    }

    /**
     * 模块不被当前 bundle 支持，改为加载 knb 页面
     */
    @Override
    public void onModuleUnsupported() {
        loadKnbFragment();
    }

    @Override
    public void onDestroyView() {
        // After unregistering, the engine can no longer call onGoDown on this fragment once its
        // view is gone.
        super.onDestroyView();
        //去掉引擎崩溃的处理
        ReactNativeEngine.getInstance().removeGoDownListener(this);
    }

    public void startPageTiming() {
        if (reactFragment != null) {
            //调用fragment开启计时
            reactFragment.reportShowUp();
        }
    }

    public boolean canGoBack() {
        // The engine's back handling is consulted only while an RN page exists. If the engine does
        // not consume the press, the KNB page gets a chance.
        if (reactFragment != null && ReactNativeEngine.getInstance().handleBackPressed()) {
            return true;
        }

        if (knbFragment != null) {
            return knbFragment.handleBackPressed();
        }
        // false means neither child consumed the back press.
        return false;
    }
}
