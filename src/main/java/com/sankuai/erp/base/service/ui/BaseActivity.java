/*
 * Wraps every subclass screen in a BaseContentLayout that holds a title bar, a content area and a
 * state view. It routes title-bar, empty-state and error-state clicks to hook methods that
 * subclasses can override. onCreate builds that layout first, so the setContentView overrides put
 * the subclass layout inside its content area instead of replacing it, and they throw if called
 * before that. It also copies URI query parameters into the Intent's extras, forwards state,
 * dialog and toast calls to the layout or UiUtils, and wraps EasyPermissions so a permanent denial
 * leads to a settings dialog. Most methods first ask PatchProxy whether a replacement is
 * registered and, if one is, dispatch to it and skip their own body.
 */
package com.sankuai.erp.base.service.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.erp.widgets.navigation.TextTitleBar;
import com.meituan.erp.widgets.navigation.TitleBarDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.permission.AppSettingsDialog;
import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.permission.helper.PermissionHelper;
import com.sankuai.erp.base.service.ui.widget.CommonStateView;
import com.sankuai.erp.base.service.utils.StatusBarUtils;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BaseActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Passed to every PatchProxy check in this class. Each anonymous listener below declares its
     * own field with the same name, and inside that listener its own field shadows this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, so it is null until then. Only requestPermissions(String, int,
     * String...) reads it, which means that overload must not run before onCreate.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Set in onDestroy just before super.onDestroy. isDestroyed returns it when the platform call
     * throws, so it reads false for the whole life of the activity until teardown starts.
     */
    private boolean mIsDestroyed;

    /**
     * 包含标题栏、内容区和状态视图的视图
     */
    private BaseContentLayout mBaseContentView;

    /**
     * Runs only the PatchProxy check and initialises no fields. mPermissionHelper and
     * mBaseContentView stay null until onCreate runs.
     */
    public BaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b2a484a6678ba706ef6c3fd1bd8fcc0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b2a484a6678ba706ef6c3fd1bd8fcc0", new Class[0], Void.TYPE);
        }
    }

    /**
     * The order matters here. The base layout exists and URI parameters are already in the extras
     * by the time super.onCreate returns to a subclass, so a subclass can call setContentView and
     * read those extras right after super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b29012d741f49f7c3dc9bcd477780040", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b29012d741f49f7c3dc9bcd477780040", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The framework onCreate runs before any view work so the activity window is ready for
        // super.setContentView inside initBaseLayout.
        super.onCreate(savedInstanceState);

        // The helper is bound to this activity and is used later by the shorter requestPermissions
        // overload.
        mPermissionHelper = PermissionHelper.newInstance(this);

        // 初始化BaseLayout
        initBaseLayout();
        // 处理URI数据
        parseUriData();

        StatusBarUtils.setStatusBarColor(this, -1);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f1083e1887ff4c18ddcfa68fbfde490", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f1083e1887ff4c18ddcfa68fbfde490", new Class[0], Void.TYPE);
            return;
        }
        mIsDestroyed = true;
        super.onDestroy();
        // Runs after super.onDestroy so that a loading dialog still showing through the layout is
        // hidden when the activity goes away.
        mBaseContentView.hideLoadingDialog();
    }

    /**
     * 将Uri中的Query Parameter放入Intent的extras中
     */
    private void parseUriData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebc3f359907bf875d1e7503042ef2370", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebc3f359907bf875d1e7503042ef2370", new Class[0], Void.TYPE);
            return;
        }
        // Activities started without a data URI have nothing to copy, so the method stops here.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        // For a launching URI with the query "?id=7&name=a", the loop below adds the extras "id" =
        // "7" and "name" = "a". The values are always Strings, even numeric ones, so receivers
        // read them with getStringExtra.
        Set<String> keysInUri = uri.getQueryParameterNames();
        if (keysInUri == null || keysInUri.isEmpty()) {
            return;
        }

        Iterator<String> iterator = keysInUri.iterator();
        while (iterator.hasNext()) {
            String current = iterator.next();
            // putExtra overwrites any extra the caller already set under the same key. If a key
            // repeats in the query, getQueryParameter gives only its first value.
            getIntent().putExtra(current, uri.getQueryParameter(current));
        }
    }

    /**
     * 获取BaseContent初始化参数
     *
     * @return BaseContent初始化参数
     */
    public StateConfig getBaseContentParams() {
        // Default config for the base layout. Subclasses override it to change the title or state
        // settings. It is called once, from initBaseLayout inside this class's onCreate, so a
        // subclass override must not depend on fields the subclass sets after super.onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "505e0c4e7a28386375b7b662279a49a5", 4611686018427387904L, new Class[0], StateConfig.class)) {
            return (StateConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "505e0c4e7a28386375b7b662279a49a5", new Class[0], StateConfig.class);
        }
        return new StateConfig();
    }

    private void initBaseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c514f4fc9f7a18deacd8ffeb242d0f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c514f4fc9f7a18deacd8ffeb242d0f2", new Class[0], Void.TYPE);
            return;
        }

        StateConfig params = getBaseContentParams();
        // When the config gives no title, the activity's own title is used, so the title bar is
        // never left without text because of a missing config value.
        if (params.title == null) {
            params.title = getTitle();
        }

        // The layout is built from the config before any subclass content exists. Every later
        // content, title, state and dialog call goes through this one instance.
        mBaseContentView = new BaseContentLayout(this, params);
        ViewGroup.LayoutParams baseLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // super.setContentView is needed here. This class's own two-argument override would try to
        // add mBaseContentView into its own content area instead of making it the window content.
        super.setContentView(mBaseContentView, baseLayoutParams);

        // 给标题栏设置代理，将事件分发到子类
        mBaseContentView.setTitleBarDelegate(new TitleBarDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f29efba9d21478a9b60ad8cc0ce8486a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f29efba9d21478a9b60ad8cc0ce8486a", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Goes through onBackPressed, so any back handling a subclass overrides applies to
                // the title-bar back button too.
                BaseActivity.this.onBackPressed();
            }

            @Override
            public void onTitleClick(View v, boolean canScroll) {
                // The boolean is boxed as the byte 1 or 0 for the PatchProxy argument array. The
                // hook below takes no arguments, so neither the view nor canScroll reaches
                // onClickTitle.
                if (PatchProxy.isSupport(new Object[]{v, canScroll ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5776a12d4a6f7ff5bfa84c6bcad7ea65", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, canScroll ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5776a12d4a6f7ff5bfa84c6bcad7ea65", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                BaseActivity.this.onClickTitle();
            }

            @Override
            public void onMenuItem1Click(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6a57f558fd599c2262efd9cb77e47c6c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6a57f558fd599c2262efd9cb77e47c6c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Menu item clicks carry no view to the hooks either. A subclass only learns which
                // item was clicked from which of the two hooks runs.
                BaseActivity.this.onClickMenuItem1();
            }

            @Override
            public void onMenuItem2Click(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c405e5636f1253a605c18bf809f85e65", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c405e5636f1253a605c18bf809f85e65", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                BaseActivity.this.onClickMenuItem2();
            }
        });
        mBaseContentView.setEmptyAction(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "500dbee3fbcd4c2c103dde64dde66f95", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "500dbee3fbcd4c2c103dde64dde66f95", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Inside this anonymous listener the unqualified call resolves to BaseActivity's
                // hook, because View.OnClickListener declares no such method.
                onClickEmptyAction();
            }
        });
        mBaseContentView.setErrorAction(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f49d7ec733a555135c41f8972d31c594", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f49d7ec733a555135c41f8972d31c594", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The error-state click is passed on the same way as the empty-state click, to a
                // hook that does nothing unless a subclass overrides it.
                onClickErrorAction();
            }
        });
    }

    /**
     * 留给子类重写，响应标题点击事件
     */
    public void onClickTitle() {
    }

    /**
     * 留给子类重写，响应菜单项1点击事件
     */
    public void onClickMenuItem1() {
    }

    /**
     * 留给子类重写，响应菜单项2点击事件
     */
    public void onClickMenuItem2() {
    }


    /**
     * 留给子类重写，响应空态点击事件
     */
    public void onClickEmptyAction() {
    }

    /**
     * 留给子类重写，响应错误态点击事件
     */
    public void onClickErrorAction() {
    }

    /**
     * 将布局放入BaseContent的内容区
     *
     * @param layoutResID 布局资源ID
     */
    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "e2154f006300a3e9e40139f7ea78b4a1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "e2154f006300a3e9e40139f7ea78b4a1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // mBaseContentView is only set by initBaseLayout. A call made before onCreate, or before
        // super.onCreate in a subclass, fails with this exception.
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        // The resource is inflated into the content area of the base layout, so the title bar and
        // state view stay around it.
        mBaseContentView.setContentView(layoutResID);
    }

    /**
     * Passing null makes the two-argument overload fill in MATCH_PARENT for both width and height.
     */
    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ae3aa4a43ab8184995cca07521fa81e1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ae3aa4a43ab8184995cca07521fa81e1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // 使用默认的LayoutParams放入内容区
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, false, "bfb6055c66f5b0dd28d8f544ed0f2456", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false, "bfb6055c66f5b0dd28d8f544ed0f2456", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        // Same precondition as the resource overload: the base layout has to exist first.
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        // With null params the content fills the content area, MATCH_PARENT by MATCH_PARENT, in
        // line with how the base layout itself was attached.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mBaseContentView.addContent(view, params);
    }

    /**
     * Convenience launcher that builds an explicit Intent with no extras or flags and starts it
     * through the standard startActivity(Intent).
     */
    public void startActivity(Class<? extends Activity> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, "6ae480ecac5863e14ba625f421ccd1aa", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, "6ae480ecac5863e14ba625f421ccd1aa", new Class[]{Class.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public TextTitleBar getTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad461320b16360d251d9db77c56e03b3", 4611686018427387904L, new Class[0], TextTitleBar.class)) {
            return (TextTitleBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad461320b16360d251d9db77c56e03b3", new Class[0], TextTitleBar.class);
        }
        // The title bar belongs to the base layout, so this and the other delegating getters need
        // onCreate to have run.
        return mBaseContentView.getTitleBar();
    }

    public CommonStateView getStateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8de0cf9cbe3bdfe0b273dcfecc6b1ff", 4611686018427387904L, new Class[0], CommonStateView.class)) {
            return (CommonStateView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8de0cf9cbe3bdfe0b273dcfecc6b1ff", new Class[0], CommonStateView.class);
        }
        return mBaseContentView.getStateView();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "fd2eb7b13eb9a81bb89c91099669aa40", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "fd2eb7b13eb9a81bb89c91099669aa40", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Overrides Activity.setTitle, so the title goes to the layout's title bar.
        // Activity.setTitle(int) resolves the string and then calls this method, so resource
        // titles end up here as well.
        mBaseContentView.setTitle(title);
    }

    /**
     * Declared final so subclasses cannot override it. The answer comes from the layout's title
     * bar, not from any flag kept in this class.
     */
    public final boolean isTitleBarVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc083c513bd8e361228f6a1f3ce76629", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc083c513bd8e361228f6a1f3ce76629", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mBaseContentView.isTitleBarShowing();
    }

    public int getState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f73dac13305b05d72e16e60696a5b1b4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f73dac13305b05d72e16e60696a5b1b4", new Class[0], Integer.TYPE)).intValue();
        }
        // The meaning of the int state is defined by the layout. This class only passes it
        // through, with no range check of its own.
        return mBaseContentView.getState();
    }

    public void setTitleBarVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "0743fa5b75b2f18eca49f65daac2d2ac", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "0743fa5b75b2f18eca49f65daac2d2ac", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mBaseContentView.setTitleBarVisibility(isVisible);
    }

    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "67794b6b08bee496a833a64cfbbbf1f0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "67794b6b08bee496a833a64cfbbbf1f0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The layout receives the value unchanged. Which view it shows for each state is decided
        // there.
        mBaseContentView.setState(state);
    }

    public void setStateViewContainer(ViewGroup stateViewContainer) {
        if (PatchProxy.isSupport(new Object[]{stateViewContainer}, this, changeQuickRedirect, false, "27b451fa7d55661d0fd651bd6f5688ed", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stateViewContainer}, this, changeQuickRedirect, false, "27b451fa7d55661d0fd651bd6f5688ed", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // Passes the given container to the layout, which uses it for the state view.
        mBaseContentView.setStateViewContainer(stateViewContainer);
    }

    public void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d115970a817fddc9438ff9e8e475358b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d115970a817fddc9438ff9e8e475358b", new Class[0], Void.TYPE);
            return;
        }
        // showContent, showEmpty, showError and showLoading leave the switching to the layout,
        // whose empty and error views send clicks back to the hooks above.
        mBaseContentView.showContent();
    }

    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c63ee8646e8927d6d34716a7ec42a1cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c63ee8646e8927d6d34716a7ec42a1cf", new Class[0], Void.TYPE);
            return;
        }
        mBaseContentView.showEmpty();
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f5ef46960ff2874dbd634d1c51173e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f5ef46960ff2874dbd634d1c51173e2", new Class[0], Void.TYPE);
            return;
        }
        mBaseContentView.showError();
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f1aba820f444d031408037b398763f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f1aba820f444d031408037b398763f3", new Class[0], Void.TYPE);
            return;
        }
        mBaseContentView.showLoading();
    }

    public void shortToast(int res, Object... args) {
        // The int resource id is boxed with new Integer so it fits into the Object array that
        // PatchProxy receives.
        if (PatchProxy.isSupport(new Object[]{new Integer(res), args}, this, changeQuickRedirect, false, "e0b0cc57b5e55811eea080be78784fbf", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), args}, this, changeQuickRedirect, false, "e0b0cc57b5e55811eea080be78784fbf", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
            return;
        }
        // Formatting of the resource with args, and showing the toast, happen in UiUtils. No
        // context is passed from this activity.
        UiUtils.showFormattedShortToast(res, args);
    }

    public void shortToast(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1de0160ca4821a13a3ddc7e3bde1ba63", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1de0160ca4821a13a3ddc7e3bde1ba63", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Text is handed to UiUtils as it is, with no formatting step.
        UiUtils.showShortToast(text);
    }

    public void longToast(int res, Object... args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), args}, this, changeQuickRedirect, false, "0b4c229b3f960bbdda1e4c94a558059b", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), args}, this, changeQuickRedirect, false, "0b4c229b3f960bbdda1e4c94a558059b", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
            return;
        }
        // Long variant of the formatted toast. The resource and args follow the same path as
        // shortToast(int, Object...).
        UiUtils.showFormattedLongToast(res, args);
    }

    public void longToast(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "d5256f4e391229233ac4bc0eeaaf5c82", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "d5256f4e391229233ac4bc0eeaaf5c82", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        UiUtils.showLongToast(text);
    }

    public void showProgressDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "befdbfe04c5befe4c4119d53fa3435e6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "befdbfe04c5befe4c4119d53fa3435e6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // All the showProgressDialog overloads drive one loading dialog owned by the layout.
        // dismissProgressDialog and onDestroy both close it through the layout.
        mBaseContentView.showLoadingDialog(msg);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{msg, cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "0c08a9c656c564a6523c01b28f7d18e0", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "0c08a9c656c564a6523c01b28f7d18e0", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        mBaseContentView.showLoadingDialog(msg, cancelable);
    }

    public void showProgressDialog(int resId, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5877109a52b3e527393349184c4e9f2c", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5877109a52b3e527393349184c4e9f2c", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The resource is turned into a string with this activity's resources before it reaches
        // the layout, which only accepts text.
        mBaseContentView.showLoadingDialog(getString(resId), cancelable);
    }

    public void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{msg, cancelable ? (byte) 1 : (byte) 0, cancelListener}, this, changeQuickRedirect, false, "27801144b838a9a4c64dcce8eeb6d90a", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, cancelable ? (byte) 1 : (byte) 0, cancelListener}, this, changeQuickRedirect, false, "27801144b838a9a4c64dcce8eeb6d90a", new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE);
        } else {
            // This else branch does the same job as the early return the other methods use after a
            // PatchProxy dispatch.
            mBaseContentView.showLoadingDialog(msg, cancelable, cancelListener);
        }
    }

    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf0d6c67929a2dcc262b5cd21a51c650", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf0d6c67929a2dcc262b5cd21a51c650", new Class[0], Void.TYPE);
            return;
        }
        // Uses the layout's dismissDialog, while onDestroy uses hideLoadingDialog. Both are called
        // on the same layout instance.
        mBaseContentView.dismissDialog();
    }

    /**
     * 权限相关
     */
    public boolean hasPermissions(String... perms) {
        if (PatchProxy.isSupport(new Object[]{perms}, this, changeQuickRedirect, false, "97aeccbd92e399d967c46b1202a895fb", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{perms}, this, changeQuickRedirect, false, "97aeccbd92e399d967c46b1202a895fb", new Class[]{String[].class}, Boolean.TYPE)).booleanValue();
        }
        // Checks the permissions against this activity as the context. With several permissions it
        // asks EasyPermissions about all of them in one call.
        return EasyPermissions.hasPermissions(this, perms);
    }

    public void requestPermissions(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        if (PatchProxy.isSupport(new Object[]{rationale, new Integer(positiveButton), new Integer(negativeButton), new Integer(requestCode), perms}, this, changeQuickRedirect, false, "12e97fba66787829868a9fdd1ca9c017", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rationale, new Integer(positiveButton), new Integer(negativeButton), new Integer(requestCode), perms}, this, changeQuickRedirect, false, "12e97fba66787829868a9fdd1ca9c017", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        // Button labels are given by the caller, and the request always goes through
        // EasyPermissions with this activity as the host.
        EasyPermissions.requestPermissions(this, rationale, positiveButton, negativeButton, requestCode, perms);
    }

    public void requestPermissions(String rationale, int requestCode, String... perms) {
        if (PatchProxy.isSupport(new Object[]{rationale, new Integer(requestCode), perms}, this, changeQuickRedirect, false, "017b3832fd5031636d42426b052e3fee", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rationale, new Integer(requestCode), perms}, this, changeQuickRedirect, false, "017b3832fd5031636d42426b052e3fee", new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        // Chooses the request path. If the helper reports that a rationale should be shown,
        // EasyPermissions makes the request; otherwise the helper requests directly. Both paths
        // use the same fixed button strings and request code.
        if (mPermissionHelper.shouldShowRationale(perms)) {
            EasyPermissions.requestPermissions(this, rationale, R.string.platform_permission_to_open, R.string.platform_permission_no, requestCode, perms);
        } else {
            mPermissionHelper.requestPermissions(rationale, R.string.platform_permission_to_open, R.string.platform_permission_no, requestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "ffd002e991061b393fd596b4c7da3135", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "ffd002e991061b393fd596b4c7da3135", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // The superclass is called first so the framework's own result dispatch still happens.
        // EasyPermissions then reports the outcome to this activity through onPermissionsGranted
        // or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Does nothing by default and has no PatchProxy check. Subclasses override it to act once the
     * requested permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only a permanent denial of at least one permission opens the settings dialog; an ordinary
     * denial does nothing here. A subclass that overrides this should call super to keep that
     * dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "c287b09f3d714292816f84c8cd06f47e", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "c287b09f3d714292816f84c8cd06f47e", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
            return;
        }
        // 权限被永久拒绝时，提示用户去设置页手动打开权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermissionDeniedDialog();
        }
    }

    public void showPermissionDeniedDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6b2031b49a9d614e8fb76186953d644", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6b2031b49a9d614e8fb76186953d644", new Class[0], Void.TYPE);
            return;
        }
        // The dialog uses fixed string resources for its title, rationale and both buttons. A new
        // dialog is built on each call.
        new AppSettingsDialog.Builder(this)
                .setNegativeButton(R.string.platform_permission_do_open_later)
                .setPositiveButton(R.string.platform_permission_to_open)
                .setRationale(R.string.platform_permission_closed_rational)
                .setTitle(R.string.platform_permission_closed_title)
                .build()
                .show();
    }

    @Override
    public boolean isDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f32054703c2878ccb4ea7074f2b697", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f32054703c2878ccb4ea7074f2b697", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // If the platform call throws any Throwable, the stack trace is printed and the flag set
        // in onDestroy is returned instead.
        try {
            return super.isDestroyed();
        } catch (Throwable e) {
            e.printStackTrace();
            return mIsDestroyed;
        }
    }

    /**
     * Calls the superclass finish directly, so any finish override in a subclass of this class is
     * skipped.
     */
    public void finishDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a38be5bbe67af4df14715f7eca207f61", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a38be5bbe67af4df14715f7eca207f61", new Class[0], Void.TYPE);
        } else {
            super.finish();
        }
    }
}
