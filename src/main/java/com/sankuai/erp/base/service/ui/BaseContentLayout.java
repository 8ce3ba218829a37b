/*
 * Builds a vertical screen shell with an optional title bar, a main content frame and a state view
 * that switches between content, error, loading and empty, plus a loading dialog. The constructor
 * reads StateConfig and inflates the base layout; the title bar and state view are created lazily
 * on first use through getTitleBar and getStateView. Listeners stored in fields are reached
 * through forwarding wrappers, so they can be set or replaced before or after those views exist.
 * State changes and dialog work are passed to AppUtils.runOnUiThread, and the dismissed flag
 * decides whether later loading dialogs may still appear.
 */
package com.sankuai.erp.base.service.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meituan.erp.widgets.navigation.TextTitleBar;
import com.sankuai.erp.base.service.ui.dialog.ProgressDialog;
import com.sankuai.erp.base.service.ui.widget.CommonStateView;
import com.sankuai.erp.base.service.ui.widget.StateView;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.DialogUtils;
import com.sankuai.erp.base.service.utils.KeyboardUtils;

@SuppressLint("ViewConstructor")
public class BaseContentLayout extends LinearLayout {
    /**
     * 显示ProgressDialog后，控制此Dialog不再显示的标志
     */
    private boolean dismissed;
    /**
     * 主内容区
     */
    @NonNull
    private FrameLayout contentContainer;
    /**
     * 管理界面/视图的状态：空白 和 错误
     */
    private CommonStateView stateView;
    /**
     * 显示/托管 stateView
     */
    private ViewGroup stateContainer;

    /**
     * 默认 stateView的容器
     */
    @NonNull
    private ViewGroup defaultStateContainer;
    /**
     * Never null after construction; every later setup step reads its flags and texts.
     */
    private StateConfig config;

    /**
     * Null until first inflated by initTitleBar; hasTitleBar tests this field so queries do not
     * create it.
     */
    private TextTitleBar titleBar;
    /**
     * 标题栏 监听代理
     */
    private com.meituan.erp.widgets.navigation.a titleBarDelegate;
    /**
     * These three listeners are read at click time by wrappers set in initStateView, so assigning
     * them needs no state view yet.
     */
    private StateView.OnClickStateViewListener stateClickListener;
    private OnClickListener emptyAction;
    private OnClickListener errorAction;
    /**
     * {@link ProgressDialog} 加载提示 Dialog
     */
    private ProgressDialog loadingDialog;

    public BaseContentLayout(Context context, StateConfig config) {
        super(context);
        // Config is assigned before initView because initView and the methods it calls read it.
        this.config = config == null ? new StateConfig() : config;
        initView(context);
    }

    public void hideLoadingDialog() {
        // Set before posting the dismiss, so any showLoadingDialog runnable that runs after this
        // returns early; nothing shown here sets it back to false.
        dismissed = true;
        dismissDialog();
    }

    /**
     * 初始化 UI 布局
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflation has to come first, since the following lookups and setState use views from
        // this layout.
        inflate(context, R.layout.service_layout_base_content, this);
        defaultStateContainer = (ViewGroup) findViewById(R.id.common_state_view_container);
        FrameLayout scrollView = (FrameLayout) findViewById(R.id.common_content_container);
        // With showBackButton set, the content frame is swapped for a ScrollView that keeps its
        // id, index and layout params, so content becomes scrollable with no overscroll effect.
        if (config.showBackButton) {
            ScrollView replacement = new ScrollView(context);
            replacement.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            replaceView((ViewGroup) scrollView.getParent(), scrollView, replacement);
            scrollView = replacement;
        }
        contentContainer = scrollView;
        setTitleBarVisibility(config.showTitleBar);
        // Runs last because attaching a state view needs both contentContainer and
        // defaultStateContainer assigned.
        setState(config.initialState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With showRefresh set, each ACTION_DOWN lets KeyboardUtils act on the focused view; the
        // event still reaches super, so touch handling is unchanged.
        if (config.showRefresh && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Context context = getContext();
            if (context instanceof Activity) {
                View focus = ((Activity) context).getCurrentFocus();
                KeyboardUtils.hideKeyboardOnTouchOutside(focus, ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 往主内容区添加 View 显示内容
     */
    public void addContent(View childView, ViewGroup.LayoutParams params) {
        // Clearing comes first, so a null childView simply empties the content area.
        contentContainer.removeAllViews();
        if (childView == null) {
            return;
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
        // A view already attached elsewhere would make addView throw, so it is detached from its
        // old parent first.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (parent != null) {
            parent.removeView(childView);
        }
        contentContainer.addView(childView, params);
    }

    /**
     * 往主内容区添加布局
     */
    public void setContentView(int layoutRes) {
        contentContainer.removeAllViews();
        // Passing the container as root attaches the inflated views to it and applies their layout
        // params.
        LayoutInflater.from(getContext()).inflate(layoutRes, contentContainer);
    }

    /**
     * 获取主内容区View
     */
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    /**
     * Copies index, layout params and id onto the new view so layout order and findViewById
     * lookups stay as they were.
     */
    private void replaceView(ViewGroup parent, View childOut, View childIn) {
        int index = parent.indexOfChild(childOut);
        ViewGroup.LayoutParams lp = childOut.getLayoutParams();
        int id = childOut.getId();
        parent.removeViewInLayout(childOut);
        if (id != NO_ID) {
            childIn.setId(id);
        }
        if (lp != null) {
            parent.addView(childIn, index, lp);
        } else {
            parent.addView(childIn, index);
        }
    }

    @SuppressLint("RestrictedApi")
    private void initTitleBar() {
        if (hasTitleBar()) {
            return;
        }
        // The stub replaces itself when inflated, which is why hasTitleBar must stop a second
        // inflation.
        ViewStubCompat stub = (ViewStubCompat) findViewById(R.id.common_stub_title_bar);
        TextTitleBar titleBar = (TextTitleBar) stub.inflate();
        this.titleBar = titleBar;
        // Starts hidden; setTitleBarVisibility decides whether it is shown.
        titleBar.setVisibility(GONE);
        titleBar.setTitleText(config.title);
        titleBar.b();
        // Each of the five callbacks forwards to titleBarDelegate only when one is set, so the
        // delegate can change at any time.
        titleBar.setOnTitleBarActionListener(new com.meituan.erp.widgets.navigation.a() {

            @Override
            public void a(View v) {
                if (titleBarDelegate != null) {
                    titleBarDelegate.a(v);
                }
            }

            @Override
            public void b(View v) {
                if (titleBarDelegate != null) {
                    titleBarDelegate.b(v);
                }
            }

            @Override
            public void c(View v) {
                if (titleBarDelegate != null) {
                    titleBarDelegate.c(v);
                }
            }

            @Override
            public void d(View v) {
                if (titleBarDelegate != null) {
                    titleBarDelegate.d(v);
                }
            }

            @Override
            public void a(View v, boolean isOpen) {
                if (titleBarDelegate != null) {
                    titleBarDelegate.a(v, isOpen);
                }
            }
        });
    }

    private boolean hasTitleBar() {
        return this.titleBar != null;
    }

    private void initStateView() {
        if (hasStateView()) {
            return;
        }
        // Created once; the texts and wrappers below come from config and the listener fields, and
        // the view is then attached to the chosen container.
        stateView = new CommonStateView(getContext());
        stateView.setOnClickStateViewListener(new StateView.OnClickStateViewListener() {
            @Override
            public void onClickStateView(int type, View view) {
                if (stateClickListener == null) {
                    return;
                }
                stateClickListener.onClickStateView(type, view);
            }
        });

        stateView.setEmptyText(config.emptyText);
        stateView.setErrorText(config.errorText);

        stateView.setEmptyActionText(config.actionText);
        stateView.setErrorActionText(config.refreshText);

        stateView.setEmptyAction(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyAction != null) {
                    emptyAction.onClick(v);
                }
            }
        });
        stateView.setErrorAction(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorAction != null) {
                    errorAction.onClick(v);
                }
            }
        });

        // On first creation stateContainer is usually null, so the view lands in
        // defaultStateContainer.
        setStateViewContainer(stateContainer);
    }

    private boolean hasStateView() {
        return stateView != null;
    }

    public TextTitleBar getTitleBar() {
        initTitleBar();
        return titleBar;
    }

    public CommonStateView getStateView() {
        initStateView();
        return stateView;
    }

    public void setOnClickStateViewListener(StateView.OnClickStateViewListener listener) {
        this.stateClickListener = listener;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(CharSequence title) {
        getTitleBar().setTitleText(title);
    }


    /**
     * 设置titlebar 按钮 点击监听。
     *
     * @param titleBarDelegate 响应titlebar按钮，的代理类
     */
    public void setTitleBarDelegate(com.meituan.erp.widgets.navigation.a titleBarDelegate) {
        this.titleBarDelegate = titleBarDelegate;
    }

    public final boolean isTitleBarShowing() {
        // hasTitleBar is checked first so this query never inflates the bar.
        return hasTitleBar() && getTitleBar().getVisibility() == View.VISIBLE;
    }

    public int getState() {
        if (!hasStateView()) {
            // Without a state view the screen reports state 0 instead of creating one just to read
            // it.
            return 0;
        }
        return getStateView().getState();
    }

    /**
     * 设置标题栏是否可见
     *
     * @param visible 设置是否可见
     */
    public void setTitleBarVisibility(boolean visible) {
        // Only inflates the bar when asked to show it; hiding a bar that was never created does
        // nothing, e.g. false with no bar is a no-op.
        if (hasTitleBar() || visible) {
            getTitleBar().setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setState(final int state) {
        // State 0 on a screen with no state view is skipped, so plain content screens never build
        // one; any other state creates it on first use.
        if (hasStateView() || state != 0) {
            //运行在UI线程中
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getStateView().setState(state);
                }
            });
        }
    }

    public void setStateViewContainer(ViewGroup container) {
        // A null container means the built-in state container from the base layout.
        if (container == null) {
            container = defaultStateContainer;
        }
        // Before the state view exists this only records and shows the container; initStateView
        // attaches the view later through this same method.
        container.setVisibility(VISIBLE);
        if (hasStateView()) {
            if (stateContainer != null) {
                // The state view is taken out of the previous container first, since a view can
                // have only one parent.
                stateContainer.removeView(stateView);
            }

            container.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            if (container == defaultStateContainer) {
                // In the default container the state view is given the content frame through
                // setContentView.
                stateView.setContentView(contentContainer);
            } else { //托管视图
                // In a custom container the default one is hidden, the state view is given no
                // content view, and the content frame is forced visible.
                defaultStateContainer.setVisibility(GONE);
                stateView.setContentView(null);
                contentContainer.setVisibility(VISIBLE);
            }
        }
        stateContainer = container;
    }

    public void showContent() {
        // States used here (CommonStateView's): 0 content, 1 error, 2 loading, 3 empty.
        setState(0);
    }

    public void showError() {
        setState(1);
    }

    public void showEmpty() {
        setState(3);
    }

    public void showLoading() {
        setState(2);
    }

    public void setEmptyAction(OnClickListener emptyListener) {
        this.emptyAction = emptyListener;
    }

    public void setErrorAction(OnClickListener errorListener) {
        this.errorAction = errorListener;
    }

    public void showLoadingDialog(String text) {
        // Defaults to a cancelable dialog with no cancel listener.
        showLoadingDialog(text, true);
    }

    public void showLoadingDialog(final String message, boolean cancelable) {
        showLoadingDialog(message, cancelable, null);
    }

    public void showLoadingDialog(final String message, final boolean cancelable, final DialogInterface.OnCancelListener listener) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so a hideLoadingDialog call made earlier still
                // suppresses this show.
                if (dismissed) {
                    return;
                }
                // One dialog instance is reused across calls; message, cancel behaviour and
                // listener are reset on each show.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(getContext());
                }
                loadingDialog.setMessageText(message);
                loadingDialog.setCanceledOnTouchOutside(cancelable);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setOnCancelListener(listener);
                DialogUtils.showDialog(loadingDialog);
            }
        });
    }

    public void dismissDialog() {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // Clearing the reference makes the next showLoadingDialog build a fresh
                    // dialog.
                    loadingDialog = null;
                }
            }
        });
    }
}
