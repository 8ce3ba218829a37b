/*
 * Switches the app into a swimlane environment and answers host lookups while that environment is
 * active. applySwimlane saves the lane label and host JSON in the common preferences, sets
 * HostConfig to "SwimLane", clears the cached map and logs the user out; the app exits once the
 * logout broadcast arrives. getCurrentSwimlane and getSwimlaneHost read those preferences only
 * while HostConfig still reports "SwimLane". getSwimlaneHost parses the stored JSON once into
 * hostCache and reuses it until a lane switch or a check outside swimlane mode clears it.
 */
package com.sankuai.erp.base.service.swimlane;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.GsonUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;

import java.util.Map;

public final class SwimlaneManager {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Parsed form of the stored swim_hosts JSON; null means it has not been loaded yet or was
     * invalidated, and the next lookup then re-reads the preferences.
     */
    private static Map<String, String> hostCache;

    /**
     * 切换泳道
     *
     * @param swimlane 泳道
     */
    @SuppressLint("ApplySharedPref")
    public static void applySwimlane(Swimlane swimlane) {
        if (PatchProxy.isSupport(new Object[]{swimlane}, null, patchRedirect, true, "4566b0d61febc659915689c907a2c6bd", 4611686018427387904L, new Class[]{Swimlane.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{swimlane}, null, patchRedirect, true, "4566b0d61febc659915689c907a2c6bd", new Class[]{Swimlane.class}, Void.TYPE);
            return;
        }
        // A lane without hosts is refused with a toast before anything is written, so the current
        // environment stays as it is.
        if (swimlane.getHosts() == null) {
            UiUtils.showShortToast("泳道配置错误");
            return;
        }
        // commit() writes synchronously, hence the lint suppression, so both values are stored
        // before the logout flow ends the app. For example, feature "f" and author "a" give the
        // label "f  a", with two spaces.
        PreferenceUtils.getCommonPreferences().edit()
                .putString("current_swim_lane", swimlane.getFeature() + "  " + swimlane.getAuthor())
                .putString("swim_hosts", swimlane.getHosts().toString())
                .commit();
        // Dropping the cache makes the next getSwimlaneHost parse the hosts just stored, not those
        // of the previous lane.
        hostCache = null;
        HostConfig.setHost("SwimLane");

        UiUtils.showShortToast("环境已切换，请重新打开应用");
        // The receiver is not exported. On the first logout broadcast it unregisters itself and
        // exits the app, which matches the toast asking the user to reopen it.
        AppUtils.getApplication().registerReceiver(new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "665af67d9043696ba0a2d806118fd598", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "665af67d9043696ba0a2d806118fd598", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                AppUtils.getApplication().unregisterReceiver(this);
                AppUtils.exitApp();
            }
        }, new IntentFilter("passport.action.logout"), Context.RECEIVER_NOT_EXPORTED);
        // The receiver is registered first, so a logout broadcast sent at once still reaches it.
        AccountManager2.getInstance().logoutAndNotify();
    }

    /**
     * 获取当前泳道
     *
     * @return 泳道
     */
    public static String getCurrentSwimlane() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8538b62e6277da75afd34781c89a1dd4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8538b62e6277da75afd34781c89a1dd4", new Class[0], String.class);
        }
        // Outside swimlane mode the label is empty and the cache is cleared as well, so a later
        // switch back cannot reuse stale hosts.
        if (!"SwimLane".equals(HostConfig.getHost())) {
            hostCache = null;
            return "";
        }
        return PreferenceUtils.getCommonPreferences().getString("current_swim_lane", "");
    }

    /**
     * 获取应用当前泳道host
     *
     * @param host 主机名
     * @return 泳道host
     */
    public static String getSwimlaneHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "04c43b3c9bfb5502194c93919916b113", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "04c43b3c9bfb5502194c93919916b113", new Class[]{String.class}, String.class);
        }
        if (!"SwimLane".equals(HostConfig.getHost())) {
            hostCache = null;
            return null;
        }
        // A cached lookup returns null for any host missing from the map.
        if (hostCache != null) {
            return hostCache.get(host);
        }
        // Missing or empty JSON returns null without caching anything, so each call reads the
        // preferences again until hosts are stored.
        String swimHostStr = PreferenceUtils.getCommonPreferences().getString("swim_hosts", "");
        if (TextUtils.isEmpty(swimHostStr)) {
            return null;
        }
        try {
            // A parse failure is logged and returns null, and a null map leaves hostCache unset
            // too, so parsing is retried on the next call. For example, stored {"a":"b"} with host
            // "a" yields "b".
            Map<String, String> map = GsonUtils.fromJson(swimHostStr, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                hostCache = map;
                return map.get(host);
            }
        } catch (Exception e) {
            PrintLogger.error(e);
        }
        return null;
    }
}
