/*
 * Builds each screen as a subclass-supplied content view wrapped in a BaseContentLayout, which
 * adds a title bar and content, empty, error and loading states configured by createStateConfig.
 * onCreateView makes or reuses that layout, calls createContentView and then setupContentView, and
 * returns the layout. Title bar clicks and empty or error retry taps are routed to overridable
 * hooks. The resumeTimestamp field is shared by the resume, pause and hide callbacks to time each
 * visible period, report it through onPageDuration and record page views. Permission results are
 * passed to EasyPermissions, which calls back into this fragment.
 */
package com.sankuai.erp.base.service.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.erp.widgets.navigation.NavigationDynamicDelegate;
import com.meituan.metrics.speedmeter.SpeedMeter;
import com.sankuai.erp.base.service.permission.AppSettingsDialog;
import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public abstract class BaseFragment extends RxFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Time from SystemClock.elapsedRealtime when the current visible period began. A value of 0
     * means no period is open, so a pause that follows a hide (or the reverse) reports a duration
     * only once.
     */
    private long resumeTimestamp;
    /**
     * A new meter is made on every onCreateView, so each view creation is measured on its own.
     */
    private SpeedMeter speedMeter;
    /**
     * Kept across view re-creation so that title bar, state and dialog setup happen only once per
     * fragment instance.
     */
    private BaseContentLayout stateLayout;


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        speedMeter = SpeedMeter.newInstance(this);

        // 从保存状态恢复且子类要求跳过时，直接移除此Fragment
        if (savedInstanceState != null && shouldSkipRestore()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            return null;
        }

        // On later calls the existing layout is reused, but it must first be detached from its old
        // parent. A view can have only one parent, and adding it again would throw
        // IllegalStateException.
        if (stateLayout == null) {
            initStateLayout();
        } else {
            ViewGroup parent = (ViewGroup) stateLayout.getParent();
            if (parent != null) {
                parent.removeView(stateLayout);
            }
        }

        // 处理整体的尺寸问题
        if (container != null && container instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.validate();
            stateLayout.setLayoutParams(params);
        } else {
            stateLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The content container is passed only as the inflation parent, and addContent then
        // attaches the view. setupContentView runs after the view is attached, so subclasses can
        // bind data to a view that is already in the layout.
        View contentView = createContentView(inflater, stateLayout.getContentContainer(), savedInstanceState);
        stateLayout.addContent(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupContentView(contentView);
        return stateLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the step named after the concrete class, for example "com.x.OrderFragment_done",
        // and reports the time since the meter was created in onCreateView.
        speedMeter.recordStep(getClass().getName() + "_done").report();
    }

    @Nullable
    public FrameLayout getContentContainer() {
        if (stateLayout != null) {
            return (FrameLayout) stateLayout.getContentContainer();
        }
        return null;
    }

    /**
     * The title bar is off by default, which overrides StateConfig's own default of true. The
     * config is read only when the layout is first built.
     */
    public StateConfig createStateConfig() {
        return new StateConfig().setShowTitleBar(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stateLayout != null) {
            // Closes any loading dialog opened through showMessage so that it does not outlive the
            // fragment.
            stateLayout.hideLoadingDialog();
        }
    }

    private void initStateLayout() {
        StateConfig stateConfig = createStateConfig();
        stateLayout = new BaseContentLayout(getContext(), stateConfig);
        stateLayout.setTitleBarDelegate(new NavigationDynamicDelegate() {
            @Override
            public void onBackClick(View view) {
                goBack();
            }

            @Override
            public void onVisibilityChanged(View view, boolean visible) {
                onTitleBarToggled();
            }

            @Override
            public void onMenuClick(View view) {
                onTitleBarRightClick();
            }

            @Override
            public void onTitleClick(View view) {
                onTitleBarCenterClick();
            }
        });
        stateLayout.setEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyRetry();
            }
        });
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        });
    }

    /**
     * TitleBar中MenuButton被点击后的反馈
     */
    public void onTitleBarRightClick() {
        // Default Empty
    }

    /**
     * TitleBar中Title部分被点击后的反馈
     */
    public void onTitleBarCenterClick() {
        // Default Empty
    }

    /**
     * TitleBar显隐变化的结果
     */
    public void onTitleBarToggled() {
        // Default Empty
    }

    /**
     * TitleBar中返回按钮点击事件
     */
    public void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * 当数据为空时，再次获取数据
     */
    public void onEmptyRetry() {
        //nothing to do
    }

    /**
     * 当数据加载错误时，再次获取数据
     */
    public void onErrorRetry() {
        //nothing to do
    }

    /**
     * These state helpers use stateLayout directly, so call them only after onCreateView has built
     * it.
     */
    public void showContent() {
        stateLayout.showContent();
    }

    public void showEmpty() {
        stateLayout.showEmpty();
    }

    public void showMessage(String message) {
        stateLayout.showLoadingDialog(message);
    }

    public void showError() {
        // A loading dialog opened by showMessage is dismissed first so that it does not cover the
        // error view.
        stateLayout.dismissDialog();
        stateLayout.showError();
    }

    /**
     * 从保存状态恢复时，是否在onCreateView方法中直接移除自己
     */
    public boolean shouldSkipRestore() {
        return false;
    }

    /**
     * 创建内容部分的View，该位置为某个未修饰的原生view（不带有TitleBar）
     */
    public abstract View createContentView(LayoutInflater inflater,
                                           @Nullable ViewGroup container,
                                           Bundle savedInstanceState);

    /**
     * 子view初始化并绑定数据
     */
    public abstract void setupContentView(View contentView);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied on
        // this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //默认空实现
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials that can still be asked for again do nothing here. Only permanently denied
        // permissions lead to the settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onStart() {
        // The page name is set before super.onStart runs.
        if (!TextUtils.isEmpty(getPageName())) {
            StatisticsHelper.setFragmentPageName(this, getPageName());
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden through a transaction does not start timing here.
        // onHiddenChanged starts timing when the fragment is shown.
        if (!isHidden()) {
            startPageTiming();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, resumed at 10000 ms and paused at 13500 ms gives onPageDuration(3500), and
        // the timestamp is then reset to 0.
        if (resumeTimestamp != 0) {
            onPageDuration(SystemClock.elapsedRealtime() - resumeTimestamp);
            resumeTimestamp = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding closes the open period the same way onPause does, and showing the fragment starts
        // a new one.
        if (hidden) {
            if (resumeTimestamp != 0) {
                onPageDuration(SystemClock.elapsedRealtime() - resumeTimestamp);
                resumeTimestamp = 0;
            }
        } else {
            startPageTiming();
        }
    }

    private void startPageTiming() {
        // The timestamp is set even without a page name, so onPageDuration still fires for pages
        // that have none.
        resumeTimestamp = SystemClock.elapsedRealtime();

        if (TextUtils.isEmpty(getPageName())) {
            return;
        }
        StatisticsHelper.recordFragmentPageView(this, getPageName());
    }

    /**
     * 页面停留时长，子类重写可以获得回调
     *
     * @param duration 此次页面可见到onPause或隐藏的时长
     */
    public void onPageDuration(long duration) {
    }

    /**
     * 获取当前的PageName，用来上报页面统计
     */
    public String getPageName() {
        return null;
    }
}
