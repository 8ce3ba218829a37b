/*
 * Wraps the statistics library so that callers can report location, page names, clicks, exposures
 * and page views. Each method first hands its arguments to PatchProxy along with the shared
 * patchRedirect field, and it returns early when the call is dispatched there. Otherwise the
 * method turns the Activity, Fragment or Context into a page key through getPageKey and passes
 * that key to Statistics. Click and exposure methods all go through sendModelClick or
 * sendModelView, which choose the channel with getEnvironmentChannel at the moment of the call.
 */
package com.sankuai.erp.base.service.statistics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;

import java.util.Map;

/**
 * 统计打点工具类,封装调用统计工具方法
 */
public final class StatisticsHelper {
    /**
     * Passed to every PatchProxy check in this class; what it holds decides whether a method runs
     * its own body or the dispatched one.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 更新地址上报
     */
    public static void updateLocation(String lat, String lng) {
        // When PatchProxy accepts the call, accessDispatch runs in its place and the method
        // returns without touching Statistics; every method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{lat, lng}, null, patchRedirect, true, "9ad1c297c2dcb4c374a2a72eabaa67d0", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lat, lng}, null, patchRedirect, true, "9ad1c297c2dcb4c374a2a72eabaa67d0", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The channel is looked up again for each coordinate, and the values are stored as given
        // under the separate keys "lat" and "lng", so a null or empty string reaches the
        // environment unchanged.
        Statistics.getChannel(getEnvironmentChannel()).updateEnvironment("lat", lat);
        Statistics.getChannel(getEnvironmentChannel()).updateEnvironment("lng", lng);
    }

    /**
     * 获取当前统计渠道名称
     */
    public static String getEnvironmentChannel() {
        // Debug runs report under BaseConfig.teamName and all others under
        // BaseConfig.businessLine, which keeps debug events in their own channel; the choice is
        // made anew on each call and is not cached.
        return (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "88ee211901addb04e4e3caca367dc2c6", 4611686018427387904L, new Class[0], String.class)) ? (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "88ee211901addb04e4e3caca367dc2c6", new Class[0], String.class) : DebugSettings.isDebug() ? BaseConfig.teamName : BaseConfig.businessLine;
    }

    /**
     * 设置 Activity 的 pageName
     */
    public static void setActivityPageName(Activity activity, String pageName) {
        if (PatchProxy.isSupport(new Object[]{activity, pageName}, null, patchRedirect, true, "f5783046db05ccc6c882a54f806a612e", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, pageName}, null, patchRedirect, true, "f5783046db05ccc6c882a54f806a612e", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        // The key comes from this Activity object, so the name applies only to that page. The key
        // is bound to the current channel before its page name is replaced.
        String pageKey = getPageKey(activity);
        Statistics.setDefaultChannelName(pageKey, getEnvironmentChannel());
        Statistics.resetPageName(pageKey, pageName);
    }

    /**
     * 设置 Fragment 的 pageName
     */
    public static void setFragmentPageName(Fragment fragment, String pageName) {
        if (PatchProxy.isSupport(new Object[]{fragment, pageName}, null, patchRedirect, true, "354c647d37a908ea91d874e7600d9f42", 4611686018427387904L, new Class[]{Fragment.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, pageName}, null, patchRedirect, true, "354c647d37a908ea91d874e7600d9f42", new Class[]{Fragment.class, String.class}, Void.TYPE);
            return;
        }
        // Unlike the Activity variant, the Fragment's name is added with addPageInfo rather than
        // reset, and the channel is bound after the name.
        String pageKey = getPageKey(fragment);
        Statistics.addPageInfo(pageKey, pageName);
        Statistics.setDefaultChannelName(pageKey, getEnvironmentChannel());
    }

    /**
     * 记录用户点击事件
     */
    public static void recordClick(Context context, String label, String bid) {
        if (PatchProxy.isSupport(new Object[]{context, label, bid}, null, patchRedirect, true, "a2f2c059a7e8a1fdacc9686c9c53e36a", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, label, bid}, null, patchRedirect, true, "a2f2c059a7e8a1fdacc9686c9c53e36a", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Passing null params makes this the parameter-free form of recordClickWithParams, with
        // the Context as the source of the page key.
        sendModelClick(context, label, null, bid);
    }

    /************************************************** 记录View Click 事件 **************************************************/
    /**
     * 记录用户点击事件，带参数
     */
    public static void recordClickWithParams(Context context, String label, Map<String, Object> params, String bid) {
        if (PatchProxy.isSupport(new Object[]{context, label, params, bid}, null, patchRedirect, true, "3259a0083eb9c3d64569fc8839d15d3e", 4611686018427387904L, new Class[]{Context.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, label, params, bid}, null, patchRedirect, true, "3259a0083eb9c3d64569fc8839d15d3e", new Class[]{Context.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }
        sendModelClick(context, label, params, bid);
    }

    /**
     * 统计 Fragment 页面的点击事件
     */
    public static void recordFragmentClick(Fragment fragment, String label, String bid) {
        if (PatchProxy.isSupport(new Object[]{fragment, label, bid}, null, patchRedirect, true, "2fe63f3bc84dd6a1c29581d46b816f77", 4611686018427387904L, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, label, bid}, null, patchRedirect, true, "2fe63f3bc84dd6a1c29581d46b816f77", new Class[]{Fragment.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The Fragment object itself, not its host Activity, is turned into the page key, so the
        // click is filed under the fragment's own key.
        sendModelClick(fragment, label, null, bid);
    }

    /**
     * 发送点击事件, key: 传 context 或 Fragment
     */
    private static void sendModelClick(Object key, String label, Map<String, Object> params, String bid) {
        if (PatchProxy.isSupport(new Object[]{key, label, params, bid}, null, patchRedirect, true, "8267a5db27fef2052a674280096a03a7", 4611686018427387904L, new Class[]{Object.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, label, params, bid}, null, patchRedirect, true, "8267a5db27fef2052a674280096a03a7", new Class[]{Object.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }
        // Any object that getPageKey accepts can serve as the key. The click goes out with the
        // label, the params (null when there are none) and the bid, on the channel chosen at this
        // moment.
        String pageKey = getPageKey(key);
        Statistics.getChannel(getEnvironmentChannel()).writeModelClick(pageKey, label, params, bid);
    }

    /**
     * #########################
     * 以下方法使用顺序如下
     *
     * 1.在需要记录的事件入口调用recordView方法
     * #########################
     * <p>
     * 记录用户曝光事件
     */
    public static void recordView(Context context, String label, String bid) {
        if (PatchProxy.isSupport(new Object[]{context, label, bid}, null, patchRedirect, true, "16272e3f1632e9a2fb0b3bb0117786ec", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, label, bid}, null, patchRedirect, true, "16272e3f1632e9a2fb0b3bb0117786ec", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Same path as recordClick but writes an exposure; params are always null here.
        sendModelView(context, label, null, bid);
    }

    /**
     * 记录Fragment 页面View事件 ,适用于对应的Fragment 调用recordFragmentPageView() 的场景
     */
    public static void recordFragmentView(Fragment fragment, String label, String bid) {
        if (PatchProxy.isSupport(new Object[]{fragment, label, bid}, null, patchRedirect, true, "23ed891841015c4a5586cbca063040c5", 4611686018427387904L, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, label, bid}, null, patchRedirect, true, "23ed891841015c4a5586cbca063040c5", new Class[]{Fragment.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Keyed by the Fragment, so the exposure shares its key with recordFragmentPageView for
        // the same fragment.
        sendModelView(fragment, label, null, bid);
    }

    /**
     * 记录Fragment 页面点击事件(带参数),适用于对应的Fragment 调用recordFragmentPageView() 的场景
     */
    public static void recordFragmentClickWithParams(Fragment fragment, String label, Map<String, Object> params, String bid) {
        if (PatchProxy.isSupport(new Object[]{fragment, label, params, bid}, null, patchRedirect, true, "bf577ddc1f326e01bf99d5d5c0c5ed66", 4611686018427387904L, new Class[]{Fragment.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, label, params, bid}, null, patchRedirect, true, "bf577ddc1f326e01bf99d5d5c0c5ed66", new Class[]{Fragment.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }
        // Identical to recordFragmentClick except that the params map is passed on instead of
        // null.
        sendModelClick(fragment, label, params, bid);
    }

    /**
     * 发送曝光事件, key: Fragment 或者context
     */
    private static void sendModelView(Object key, String label, Map<String, Object> params, String bid) {
        if (PatchProxy.isSupport(new Object[]{key, label, params, bid}, null, patchRedirect, true, "77261af165e5edfac913437ec7f87013", 4611686018427387904L, new Class[]{Object.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, label, params, bid}, null, patchRedirect, true, "77261af165e5edfac913437ec7f87013", new Class[]{Object.class, String.class, Map.class, String.class}, Void.TYPE);
            return;
        }
        String pageKey = getPageKey(key);
        // Mirrors sendModelClick, but calls writeModelView on the channel chosen now.
        Statistics.getChannel(getEnvironmentChannel()).writeModelView(pageKey, label, params, bid);
    }

    /**
     * 禁用页面自动识别及PV自动统计
     */
    public static void disablePageTracking(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "8aeec52a39d7a906e3a5045be86a69ba", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "8aeec52a39d7a906e3a5045be86a69ba", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Both switches act on the key of this one Activity instance, so other pages keep
        // automatic identification and PV.
        String pageKey = getPageKey(activity);
        //禁用PV自动统计功能
        Statistics.disablePageIdentify(pageKey);
        Statistics.disableAutoPV(pageKey);
    }

    /**
     * 记录Fragment 页面PV
     */
    public static void recordFragmentPageView(Fragment fragment, String pageName) {
        if (PatchProxy.isSupport(new Object[]{fragment, pageName}, null, patchRedirect, true, "4464504c9f20ce869299b0edcd4d11ed", 4611686018427387904L, new Class[]{Fragment.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, pageName}, null, patchRedirect, true, "4464504c9f20ce869299b0edcd4d11ed", new Class[]{Fragment.class, String.class}, Void.TYPE);
            return;
        }
        String pageKey = getPageKey(fragment);
        // Unlike the event methods, this writes through the no-argument Statistics.getChannel()
        // rather than getEnvironmentChannel(), and it sends no extra info map.
        Statistics.getChannel().writePageView(pageKey, pageName, null);
    }

    /**
     * 获取pageKey
     *
     * @param page 页面对象,如 activity、fragment
     */
    public static String getPageKey(Object page) {
        // Every method here gets its key through this call, so page names and events for one
        // object share a key as long as AppUtil.generatePageInfoKey returns the same key for that
        // object.
        return (PatchProxy.isSupport(new Object[]{page}, null, patchRedirect, true, "596fb8cb714821460b2281ef35340fe5", 4611686018427387904L, new Class[]{Object.class}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{page}, null, patchRedirect, true, "596fb8cb714821460b2281ef35340fe5", new Class[]{Object.class}, String.class) : AppUtil.generatePageInfoKey(page);
    }
}
