/*
 * Runs the retail admin home screen: a bottom bar of tab views (goods and me always, report and
 * stock only when navigation data or permissions allow) switches between fragments held in the
 * support FragmentManager under their tag strings, and mCurShowTag records which one is shown.
 * onCreate builds the tab views, then waits for the bar to be laid out so its height can go into
 * the goods fragment's URL parameters before that fragment is first shown. handleEventAction and
 * handleEvent take commands from H5 and React Native to toggle the bottom bar or store the shop
 * name; the listeners that reach this activity are created in the constructor, registered in
 * onCreate and removed in onDestroy. Permission and navigation updates rebuild the tab views and
 * move back to goods when the visible tab is no longer allowed. Back presses go first to the goods
 * fragment and then to a press-twice-to-exit check.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.events.EventBus;
import com.sankuai.erp.base.rn.events.EventListener;
import com.sankuai.erp.base.rn.fragment.ReactHolderFragment;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.knb.receiver.KnbActionListener;
import com.sankuai.erp.base.service.knb.receiver.KnbReceiver;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.statistics.StatisticsLogger;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StateConfig;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.CommodityUrlHelper;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;
import com.sankuai.erp.retail.admin.ui.fragment.GoodsTabFragment;
import com.sankuai.erp.retail.admin.ui.fragment.MyTabFragment;
import com.sankuai.erp.retail.admin.ui.fragment.ReportTabFragment;
import com.sankuai.erp.retail.admin.ui.fragment.StockFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through this router path; the three named interceptors are attached to the route and run
 * before the activity is reached.
 */
@Route(value = "retailadmin://erp.retail/main", interceptors = {"PoiInitInterceptor", "UpdateInterceptor", "PrivacyInterceptor"})
public class MainActivity extends BaseActivity implements View.OnClickListener, DefaultHardwareBackBtnHandler, GoodsTabFragment.OnBottomBarChangeListener {
    // Read by the PatchProxy.isSupport guard at the top of each method; when a guard reports
    // support, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品Fragment
     */
    private static final String FRAGMENT_TAG_GOODS = "goods";
    /**
     * 报表Fragment
     */
    public static final String FRAGMENT_TAG_REPORT = "report";

    /**
     * 库存进货fragment
     */
    private static final String FRAGMENT_TAG_STOCK = "stock";
    /**
     * 我的Fragment
     */
    private static final String FRAGMENT_TAG_MY = "me";

    // Window in milliseconds within which a second back press exits the app (see checkExitApp).
    private static final int MAX_EXIT_TIME = 3000;

    //显示底部tab的配置参数
    private static final String TYPE_MAIN_BOTTOM_BAR = "show_bottom_bar";

    //切换poi，h5需要完成切换，然后告知原生保存poi信息
    private static final String TYPE_ALL_POIINFO_CHANGE = "save_poi";
    // Key in the React Native data map whose Boolean value asks for the bottom bar to be hidden.
    private static final String PARAM_HIDE_BAR = "hidden";
    // Key holding the shop name, read from the H5 JSON string in handleEventAction and from the
    // React Native map in handleEvent.
    private static final String PARAM_POINAME = "poiname";

    /**
     * 保持状态的key
     */
    private static final String KEY_SAVE_TAG = "mCurShowTag";

    /**
     * 上次退出时间
     */
    private long mExitTime;

    /**
     * 默认显示的页面
     */
    private String defaultShowTabTag = FRAGMENT_TAG_GOODS;

    /**
     * 当前显示的fragment
     */
    private String mCurShowTag;

    // Looked up again on every initView call; onBottomBarChange toggles its visibility, and its
    // height is measured once after the first layout.
    private View mBottomBarLayout;
    // Rebuilt in place by initView in bar order: goods, then report and stock when allowed, then
    // me. setIndicatorSelectByTag walks this list to mark the selected tab.
    private List<View> mTabList;

    // Kept as a field so onDestroy can remove the same instance it registered in onCreate.
    private PermissionChangeListener mPermissionUpdateListener = new PermissionChangeListener() {
        @Override
        public void onPermissionChanged() {
            // Rebuilding the tabs can hide report or stock and switch the content back to goods
            // through changeTagIfNoPermission.
            initView();
            // Needed because inflaterItem clears every tab's selected state during initView.
            setIndicatorSelectByTag(mCurShowTag);
        }
    };

    /**
     * 商品模块的底部栏高度，用于同步给H5
     */
    private int mTotalBottomHeight;

    // Only creates the two listeners; they start receiving events once onCreate registers them
    // with KnbReceiver and EventBus.
    public MainActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25371faec2138246c6278c93f0a56943", 6917529027641081856L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "25371faec2138246c6278c93f0a56943", new Class[0], void.class);
      return;
    }
        mKnbActionListener = new MainActivityKnbReceiver(this);
        mRnActionListener = new MainActivityEventForwarder(this);
    }

  /**
   * 触发接触权限需求时,判断对应角色是否有权限访问此时的Fragment
    */
    private void changeTagIfNoPermission(String tag) {
    if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "54464322d5a0d014d2095783b4dcb9c5", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false,
          "54464322d5a0d014d2095783b4dcb9c5", new Class[]{String.class}, void.class);
      return;
    }
        // Acts only when the fragment for the lost tab exists and is visible; during the first
        // initView in onCreate nothing has been added yet, so the call does nothing.
        Fragment curFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(curFragment != null && !curFragment.isHidden()) {
            // Shows goods and hides the lost tab without rebuilding goods, so an existing goods
            // page keeps its state.
            showFragment(defaultShowTabTag, tag, false);
            mCurShowTag = defaultShowTabTag;
        }
    }


    // Registered with EventBus in onCreate and unregistered in onDestroy.
    private EventListener mRnActionListener;

  /**
   * KNB接口调用，处理H5发出的切换店铺、设置显示底部tab的配置参数
   *
   * @param type KNB指令名称
   * @param data 附带参数
   */
    public final void handleEventAction(String type, String data) {
    if (PatchProxy.isSupport(new Object[]{type, data}, this, changeQuickRedirect, false, "e83b0cd126676098b577500370035807", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{type, data}, this, changeQuickRedirect, false,
          "e83b0cd126676098b577500370035807", new Class[]{String.class, String.class}, void.class);
      return;
    }
        // These calls come in through listeners held by KnbReceiver and EventBus, so they can
        // arrive while the activity is finishing or destroyed; they are dropped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The type must not be null, since a switch on a null String throws NullPointerException.
        switch (type) {
            //设置底部bar的显示和隐藏
            case TYPE_MAIN_BOTTOM_BAR:
                //处理一下null
                boolean isHideBar = Boolean.valueOf(data);
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so view changes always happen on the UI thread.
                runOnUiThread(new MainActivityDisabledTask(this, isHideBar));
                break;
            //切换poi，需要保存当前的poiname到本地
            case TYPE_ALL_POIINFO_CHANGE:
                // Empty or null data is ignored. Otherwise the data must be a JSON object such as
                // {"poiname":"Store A"}; a missing key or malformed text throws JSONException,
                // which is printed, and the stored name is left unchanged.
                if (!TextUtils.isEmpty(data)) {
                  try {
                    JSONObject object = new JSONObject(data);
                    String poiname = object.getString(PARAM_POINAME);
                    PassportPoiStore.getInstance().setPoiName(poiname);
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
                break;
            default:
                break;
        }
    }

    // Forwards to onBottomBarChange, so the bar changes only while the goods tab is current.
    public final void onBottomBarChangeOnUi(boolean isShowBar) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isShowBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ca5b2cd4b792dc7a38a055fadfd28a4b", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isShowBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "ca5b2cd4b792dc7a38a055fadfd28a4b", new Class[]{boolean.class}, void.class);
      return;
    }
    onBottomBarChange(isShowBar);
    }

  /**
   * RN action action type
   *
   * @param action 指令
   * @param data 附带参数
   */
    public final void handleEvent(String action, Map data) {
    if (PatchProxy.isSupport(new Object[]{action, data}, this, changeQuickRedirect, false, "bc098d0a8338727c6a923d7f8947c9ed", 4611686018427387904L, new Class[]{String.class, Map.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{action, data}, this, changeQuickRedirect, false,
          "bc098d0a8338727c6a923d7f8947c9ed", new Class[]{String.class, Map.class}, void.class);
      return;
    }
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // As with handleEventAction, a null action would throw NullPointerException from the
        // string switch.
        switch (action) {
            case TYPE_MAIN_BOTTOM_BAR:
                // Only a real Boolean is accepted; a String such as "true" or a missing key is
                // ignored. The flag is inverted before it is passed on, so {hidden: true} hands
                // false to the task.
                if (data != null && data.containsKey(PARAM_HIDE_BAR)) {
                    Object obj = data.get(PARAM_HIDE_BAR);
                    if (obj instanceof Boolean) {
                        boolean isHideBar = (Boolean) obj;
                        runOnUiThread(new MainActivityEnabledTask(this, !isHideBar));
                    }
                }
                break;
            case TYPE_ALL_POIINFO_CHANGE:
                // Any non-null value is turned into text with toString, so a number 123 is stored
                // as "123"; a null value or empty text leaves the stored name unchanged.
                if (data != null && data.containsKey(PARAM_POINAME)) {
                    Object obj = data.get(PARAM_POINAME);
                    if (obj == null) {
                        break;
                    }

                    String poiname = obj.toString();
                    if (!TextUtils.isEmpty(poiname)) {
                        PassportPoiStore.getInstance().setPoiName(poiname);
                    }
                }
                break;
            default:
                break;
        }
    }

    // Same forwarding as onBottomBarChangeOnUi, used from the main-thread path.
    public final void onBottomBarChangeOnMain(boolean isShowBar) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isShowBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6cb51b078e34299bfbfe4314d5ed5307", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isShowBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "6cb51b078e34299bfbfe4314d5ed5307", new Class[]{boolean.class}, void.class);
      return;
    }
    onBottomBarChange(isShowBar);
  }

    @Override
    public StateConfig getBaseContentParams() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2f86fab7b0befa2bd0f66b3fa922841", 4611686018427387904L, new Class[0], StateConfig.class)) {
      return (StateConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
          false, "e2f86fab7b0befa2bd0f66b3fa922841", new Class[0], StateConfig.class);
    }
    // The home screen has no title bar; the tabs and fragments fill the content.
    return super.getBaseContentParams().setShowTitleBar(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0bfd2a50ace49c8facd9031c838249e7", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
          "0bfd2a50ace49c8facd9031c838249e7", new Class[]{Bundle.class}, void.class);
      return;
    }
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, before any content is set.
        StatisticsHelper.disablePageTracking(this);

        setContentView(R.layout.activity_main);

        // Builds the tab views from whatever navigation data NavigationManager already holds;
        // onNavigationLoaded rebuilds them if that data arrives later.
        initView();

        // The restored tag is read here, and initDefaultTab selects its indicator.
        if (savedInstanceState != null) {
            mCurShowTag = savedInstanceState.getString(KEY_SAVE_TAG);
        }

        // Before the first layout the bar's getHeight() returns 0, so the measurement is posted to
        // run after layout. The height must be stored before initDefaultTab, because the goods
        // fragment created there reads mTotalBottomHeight.
        mBottomBarLayout.post(new Runnable() {
            @Override
            public void run() {
                mTotalBottomHeight = mBottomBarLayout.getHeight();
                PrintLogger.info("calculate height: " + mTotalBottomHeight);
                // Only a fresh start shows a fragment; on restore the fragment manager brings back
                // the fragments that were added before, so only the tab indicator is updated.
                initDefaultTab(savedInstanceState == null);
            }
        });
        //本地测速
        Metrics.getInstance().setPageName("MainActivity created");

        // 添加权限变化的监听器，权限变化后刷新Mainactivity内容
        AccountPermissionManager.getInstance().addListener(mPermissionUpdateListener);

        // add KNB event action
        KnbReceiver.addActionListener(mKnbActionListener);
        // add RN event action
        EventBus.register(mRnActionListener);

    // The task is handed to AppUtils.postToMainThread instead of running inline in onCreate.
    AppUtils.postToMainThread(new MainActivityCreateTask(this));
    }
  /**
   * 检查导航栏数据是否完整
   */
  public final void checkNavigationLoaded() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "69c6aee205251c8e7ebbd5e52d4dcbc2", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "69c6aee205251c8e7ebbd5e52d4dcbc2", new Class[0], void.class);
      return;
    }
    // Loads all navigation when either the stock or the report list is empty. When both have
    // entries it only logs, and the tabs already built by initView stay as they are.
    if (NavigationManager.getInstance().getStockNavigation().size() == 0
        || NavigationManager.getInstance().getReportNavigation().size() == 0) {
      //导航栏数据不完整时，先加载一次
      NavigationManager.loadAll(new NavigationStateListener
          (this));
    } else {
      // 导航栏全部加载完后，打点
      StatisticsLogger.defaultLogger.logNormal("main_init_nav");
    }
  }

  /**
   * 导航栏数据加载完成后刷新底部tab
   */
  public final void onNavigationLoaded(boolean success) {
    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
        false, "bfde90baf6e5ad05cfabcc16a0065bca", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this,
          changeQuickRedirect, false, "bfde90baf6e5ad05cfabcc16a0065bca", new Class[]{boolean.class},
          void.class);
      return;
    }
    // On success the tabs are rebuilt with the new data and the current tab is selected again,
    // since inflaterItem clears selection. On failure only a smell is logged and the tabs stay
    // unchanged.
    if (success) {
      initView();
      setIndicatorSelectByTag(mCurShowTag);
      // 导航栏全部加载完后，打点
      StatisticsLogger.defaultLogger.logNormal("main_init_nav");
    } else {
      // 导航栏加载失败
      StatisticsLogger.defaultLogger.logSmell("main_init_nav");
    }
  }

    // Called from onCreate, from the permission listener and after navigation loads, so each call
    // must rebuild the tab list from scratch and leave every tab unselected.
    public void initView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee241352372fdf2150e56d3d473b7de5", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee241352372fdf2150e56d3d473b7de5", new Class[0], void.class);
      return;
    }
        //初始化底部tab区域
        mBottomBarLayout = findViewById(R.id.layout_bottom_bar);

        // Reusing and clearing the list keeps one entry per visible tab across rebuilds instead of
        // adding duplicates.
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        } else {
            mTabList.clear();
        }

        //初始化底部一级tab的icon和title，商品Fragment默认显示
        inflaterItem(R.id.tab_goods, FRAGMENT_TAG_GOODS);
        // Report is offered only when its navigation list has at least one entry.
        boolean hasReportNav = NavigationManager.getInstance().getReportNavigation().size() > 0;
        if (hasReportNav) {
          inflaterItem(R.id.tab_report, FRAGMENT_TAG_REPORT);
          findViewById(R.id.tab_report).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.tab_report).setVisibility(View.GONE);
          //若导航栏无此权限tab，则跳转到默认显示界面
          changeTagIfNoPermission(FRAGMENT_TAG_REPORT);
        }
        // Stock is shown when it has navigation entries or when the account holds
        // ADMIN_STOCK_PURCHASE, so the permission alone is enough to show it.
        boolean hasStockNav =
            NavigationManager.getInstance().getStockNavigation().size() > 0 ||
                AccountPermissionManager
                .getInstance().hasPermission("ADMIN_STOCK_PURCHASE");
        if (hasStockNav) {
          inflaterItem(R.id.tab_stock, FRAGMENT_TAG_STOCK);
          findViewById(R.id.tab_stock).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.tab_stock).setVisibility(View.GONE);
          //若导航栏无此权限tab，则跳转到默认显示界面
          changeTagIfNoPermission(FRAGMENT_TAG_STOCK);
        }
        // The me tab is always added last, after the optional tabs.
        inflaterItem(R.id.tab_mine, FRAGMENT_TAG_MY);
    }

    // The tag set here is what onClick reads to pick the fragment and what setIndicatorSelectByTag
    // compares, so it must match the fragment tag constants. itemId must exist in activity_main,
    // or findViewById returns null and the next line throws.
    private void inflaterItem(int itemId, String tag) {
    if (PatchProxy.isSupport(new Object[]{new Integer(itemId), tag}, this, changeQuickRedirect, false, "8e8b6819030905c897f0b717cff5eca7", 4611686018427387904L, new Class[]{int.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(itemId), tag}, this, changeQuickRedirect, false,
          "8e8b6819030905c897f0b717cff5eca7", new Class[]{int.class, String.class}, void.class);
      return;
    }
        View item = findViewById(itemId);
        item.setOnClickListener(this);
        item.setTag(tag);
        item.setSelected(false);
        mTabList.add(item);
    }

    /**
     * 初始化默认显示的fragment
     */
    private void initDefaultTab(boolean isShowFragment) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isShowFragment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a39cc636be93cf8da62f9e9c1ae88292", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isShowFragment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "a39cc636be93cf8da62f9e9c1ae88292", new Class[]{boolean.class}, void.class);
      return;
    }
        // The indicator follows the restored tag when there is one and falls back to goods.
        setIndicatorSelectByTag(TextUtils.isEmpty(mCurShowTag) ? defaultShowTabTag : mCurShowTag);
        if (isShowFragment) {
            // An empty hide tag means no fragment is hidden; refresh true builds the goods
            // fragment fresh, now that the bar height is known.
            showFragment(defaultShowTabTag, "", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "6a1593dfbf54ea17aaa30de7e6bcdfc1", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false,
          "6a1593dfbf54ea17aaa30de7e6bcdfc1", new Class[]{Bundle.class}, void.class);
      return;
    }
        // Written before calling super so that the tag is stored in the same bundle the platform
        // saves.
        outState.putString(KEY_SAVE_TAG, mCurShowTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b3ecb62e596fb8c0e2804fe7cdbfdcd", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b3ecb62e596fb8c0e2804fe7cdbfdcd", new Class[0], void.class);
      return;
    }
        // Only the goods tab gets to handle back itself. A ReactHolderFragment returning true from
        // canGoBack, or a KNBFragment returning true from handleBackPressed, consumes the press;
        // any other case falls through to the exit check.
        Fragment curFragment = getSupportFragmentManager().findFragmentByTag(mCurShowTag);
        if (curFragment != null && isKNBFragmentSelected()) {
            if (curFragment instanceof ReactHolderFragment) {
                if (((ReactHolderFragment)curFragment).canGoBack()) {
                    return;
                }
            } else if (curFragment instanceof KNBFragment) {
                if (((KNBFragment)curFragment).handleBackPressed()) {
                    return;
                }
            }
        }
        checkExitApp();
    }

    /**
     * KNBFrgment will catch back event, handle event here
     */
    private boolean isKNBFragmentSelected() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7faeaf2edcb1698a28cfc397a0d8f224", 4611686018427387904L, new Class[0], boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "7faeaf2edcb1698a28cfc397a0d8f224", new Class[0], boolean.class);
    }
        // True only when goods is the current tab. The back, result, permission and bottom-bar
        // handlers all use this to send events to the goods fragment alone.
        return TextUtils.equals(mCurShowTag, FRAGMENT_TAG_GOODS);
    }

    /**
     * 点击后退键关闭app
     */
    private void checkExitApp() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "182b7c4fa9c55f9084d717520636fc3b", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "182b7c4fa9c55f9084d717520636fc3b", new Class[0], void.class);
      return;
    }
        // Example: a first press at t=10000 stores 10000 and shows the tip; a second press at
        // 12500 gives a delta of 2500 ≤ 3000 and exits; a press at 14000 instead gives 4000, so
        // the tip shows again and the timer restarts. A delta of exactly 3000 still exits.
        long now = System.currentTimeMillis();
        long delta = now - mExitTime;
        // Since mExitTime starts at 0, the first press ever only shows the tip and never exits.
        if ((mExitTime > 0) && (delta <= MAX_EXIT_TIME)) {
            AppUtils.exitApp();
        } else {
            mExitTime = now;
            UiUtils.showShortToast(getString(R.string.retail_home_exit_tips));
        }
    }

    /**
     * 显示Fragment, 需要调用commitAllowingStateLoss版本
     * @param show 显示的fragment
     * @param hide 隐藏的本fragment
     * @param refresh 是否需要刷新
     */
    private void showFragment(String show, String hide, boolean refresh) {
    if (PatchProxy.isSupport(new Object[]{show, hide, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c85fe5e6b5d9768cf9bf190706d00ba3", 4611686018427387904L, new Class[]{String.class, String.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{show, hide, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "c85fe5e6b5d9768cf9bf190706d00ba3", new Class[]{String.class, String.class, boolean.class}, void.class);
      return;
    }
        // A null url makes createFragment use the default goods URL.
        showFragment(show, hide, refresh, null);
    }

    private void showFragment(String show, String hide, boolean refresh, String url) {
    if (PatchProxy.isSupport(new Object[]{show, hide, new Byte(refresh ? (byte) 1 : (byte) 0), url}, this, changeQuickRedirect, false, "8bf6caed9b1c0e654bbb0d01940d6501", 4611686018427387904L, new Class[]{String.class, String.class, boolean.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{show, hide, new Byte(refresh ? (byte) 1 : (byte) 0), url}, this, changeQuickRedirect, false,
          "8bf6caed9b1c0e654bbb0d01940d6501", new Class[]{String.class, String.class, boolean.class, String.class}, void.class);
      return;
    }
        // An empty show tag or showing the tab that is already current does nothing, and
        // mCurShowTag stays unchanged.
        if (TextUtils.isEmpty(show) || TextUtils.equals(show, hide)) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment showFragment = fragmentManager.findFragmentByTag(show);

        Fragment hideFragment = null;
        if (!TextUtils.isEmpty(hide)) {
            hideFragment = fragmentManager.findFragmentByTag(hide);
        }

        // A fragment is built when refresh is asked for or when none exists under that tag yet;
        // otherwise the existing instance is only shown.
        if (refresh || showFragment == null) {
            //如果需要刷新
            if (showFragment != null) {
                showFragment = createFragment(show, url);
                // replace removes every fragment currently added to fragment_content, not only the
                // old one with this tag, and then adds the new instance.
                fragmentManager.beginTransaction().replace(R.id.fragment_content, showFragment, show).commitAllowingStateLoss();
            } else {
                showFragment = createFragment(show, url);
                fragmentManager.beginTransaction().add(R.id.fragment_content, showFragment, show).commitAllowingStateLoss();
            }
        }

        // commitAllowingStateLoss lets these transactions go through even after the activity state
        // has been saved, for example when an H5 or RN event arrives late; such a change can then
        // be lost if that state is restored.
        fragmentManager.beginTransaction().show(showFragment).commitAllowingStateLoss();
        if (hideFragment != null) {
            fragmentManager.beginTransaction().hide(hideFragment).commitAllowingStateLoss();
        }
        // 记录当前显示的fragment
        mCurShowTag = show;
    }

    /**
     * Factory method
     */
    private Fragment createFragment(String tag, String url) {
        // Goods gets arguments built here; the other tabs use their own newInstance factories. An
        // unknown tag gives an empty plain Fragment.
        if (PatchProxy.isSupport(new Object[]{tag, url}, this, changeQuickRedirect, false, "835f85d57a84ae70275310c93577a891", 4611686018427387904L, new Class[]{String.class, String.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{tag, url}, this, changeQuickRedirect, false,
                    "835f85d57a84ae70275310c93577a891", new Class[]{String.class, String.class}, Fragment.class);
        }
        Bundle args;
        switch (tag) {
            case FRAGMENT_TAG_GOODS:
                Map<String, String> param = new HashMap<>();
                // The bar height is passed to the goods page as text, for example 150 becomes
                // "150". It is 0 if this runs before the post in onCreate has measured the bar.
                param.put("bottombar_height", String.valueOf(mTotalBottomHeight));
                args = new Bundle();
                // Without a bound shop no "url" argument is set at all. With one, an explicit url
                // wins over the default commodity page.
                if (AccountManager2.getInstance().hasBindPoi()) {
                    if (TextUtils.isEmpty(url)) {
                        args.putString("url", CommodityUrlHelper.resolveCommodityUrl("/commodity.html", param));
                    } else {
                        args.putString("url", WebUrlHelper.resolveUrl(url, null));
                    }
                }
                args.putBoolean("show_ll", false);
                return Fragment.instantiate(this, GoodsTabFragment.class.getName(), args);
            case FRAGMENT_TAG_REPORT:
                return ReportTabFragment.newInstance();
            case FRAGMENT_TAG_STOCK:
                return StockFragment.newInstance();
            case FRAGMENT_TAG_MY:
                return MyTabFragment.newInstance();
            default:
                return new Fragment();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "c11fee13378fab7d5bcd103aa365562f", 4611686018427387904L, new Class[]{Intent.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false,
          "c11fee13378fab7d5bcd103aa365562f", new Class[]{Intent.class}, void.class);
      return;
    }
        // Every tab fragment is removed so that the tab picked from the intent is built again from
        // scratch.
        super.onNewIntent(intent);
        resetFragment(FRAGMENT_TAG_STOCK);
        resetFragment(FRAGMENT_TAG_GOODS);
        resetFragment(FRAGMENT_TAG_REPORT);
        resetFragment(FRAGMENT_TAG_MY);
        // The intent extra uses the same key as the saved state; when it is absent or empty the
        // screen falls back to goods.
        mCurShowTag = intent.getStringExtra(KEY_SAVE_TAG);
        if (TextUtils.isEmpty(mCurShowTag)) {
            mCurShowTag = defaultShowTabTag;
        }
        setIndicatorSelectByTag(mCurShowTag);
        // Refresh is true, so the chosen tab gets a newly created fragment.
        showFragment(mCurShowTag, "", true);
    }

    private void resetFragment(String tag) {
    if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "b8c4e8c8080b57b1d429d86a0429e8ab", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false,
          "b8c4e8c8080b57b1d429d86a0429e8ab", new Class[]{String.class}, void.class);
      return;
    }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    // An empty tag leaves the current selection untouched. Otherwise exactly the tab views whose
    // tag equals it are selected, and a tag with no matching view deselects all of them.
    private void setIndicatorSelectByTag(String tag) {
    if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "fa469b5f49fd7c3a0d07c20fc634b7ef", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false,
          "fa469b5f49fd7c3a0d07c20fc634b7ef", new Class[]{String.class}, void.class);
      return;
    }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (View item : mTabList) {
            if (TextUtils.equals((String) item.getTag(), tag)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "676169d0f6d320017e456fb8c11b4566", 4611686018427387906L, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "676169d0f6d320017e456fb8c11b4566", new Class[]{View.class}, void.class);
      return;
    }
        // Tapping the tab that is already selected does nothing.
        if (view.isSelected()) {
            return;
        }
        setIndicatorSelectByTag((String) view.getTag());
        // Switches without refresh, so a tab that was opened before keeps its fragment and state.
        // The previously current tab is hidden.
        showFragment((String) view.getTag(), mCurShowTag, false);
        // Asked on each tab switch; a resulting permission change can rebuild the tabs through
        // mPermissionUpdateListener.
        AccountPermissionManager.getInstance().refreshPermissions();
    }

    public void onBottomBarChange(boolean isShow) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "40c87ba401ccc4b3805451193b0a340c", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "40c87ba401ccc4b3805451193b0a340c", new Class[]{boolean.class}, void.class);
      return;
    }
        //如果当前fragment不是goods界面，则不应该处理底部隐藏的事件
        if (!isKNBFragmentSelected()) {
            return;
        }
        if (isShow) {
            mBottomBarLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ac84637e5bf35ac3e817d9b6fcca529d", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false,
                    "ac84637e5bf35ac3e817d9b6fcca529d", new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while goods is current, and only after super has handled
        // them.
        if (isKNBFragmentSelected()) {
            Fragment curFragment = getSupportFragmentManager().findFragmentByTag(mCurShowTag);
            curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "a4a148b2912202f6f4d88edae3eb3c6d", 4611686018427387904L, new Class[]{int.class, String[].class, int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false,
                    "a4a148b2912202f6f4d88edae3eb3c6d", new Class[]{int.class, String[].class, int[].class}, void.class);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission results follow the same rule and go only to the goods fragment.
        if (isKNBFragmentSelected()) {
            Fragment curFragment = getSupportFragmentManager().findFragmentByTag(mCurShowTag);
            curFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "14b4a3c75b92a44acf640e17a289b77d", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
          "14b4a3c75b92a44acf640e17a289b77d", new Class[]{boolean.class}, void.class);
      return;
    }
        super.onWindowFocusChanged(hasFocus);
        // 页面打点，主页展示
        Metrics.getInstance().setPageName("MainActivity Loaded").startSpeedMeter();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "5b7ad10e1497c7e2d398e8585372932e", 4611686018427387904L, new Class[]{int.class, KeyEvent.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
          false, "5b7ad10e1497c7e2d398e8585372932e", new Class[]{int.class, KeyEvent.class}, boolean.class);
    }
        // Lets the React Native engine see the key first, for its developer menu; the key is then
        // passed to super as usual.
        ReactNativeEngine.getInstance().handleDevMenuKey(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eef8f728c0e0689ff835a6eb171b88cf", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eef8f728c0e0689ff835a6eb171b88cf", new Class[0], void.class);
      return;
    }
        super.onDestroy();
        // This pairs with the registrations made in onCreate, so the global KNB receiver, event bus
        // and permission manager no longer hold this activity.
        KnbReceiver.removeActionListener(mKnbActionListener);
        EventBus.unregister(mRnActionListener);
        AccountPermissionManager.getInstance().removeListener(mPermissionUpdateListener);
    }

    // Created in the constructor together with mRnActionListener, added to KnbReceiver in onCreate
    // and removed in onDestroy.
    private KnbActionListener mKnbActionListener;

    @Override
    public void invokeDefaultOnBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8add70bd43d73a23cb6e5c242ca4186", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8add70bd43d73a23cb6e5c242ca4186", new Class[0], void.class);
      return;
    }
    // React Native calls this when its JavaScript side does not handle the back press, so it goes
    // straight to the press-twice-to-exit check.
    checkExitApp();
    }

}
