/*
 * Chooses a SharedPreferences file by name through SharedPreferencesHelper: the current getPoiId,
 * the current getBizAcctId, or a fixed common name. The two account-based getters read
 * AccountManager2 on each call, so the file they return follows whatever ids it holds at that
 * moment.
 */
package com.sankuai.erp.base.service.utils;

import android.content.SharedPreferences;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreferenceUtils {
    private static final String COMMON = "common_preferences";
    public static ChangeQuickRedirect patchRedirect;

    public static SharedPreferences getDefaultPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "971b62860e373d3df6da0e4c1e833c68", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "971b62860e373d3df6da0e4c1e833c68", new Class[0], SharedPreferences.class);
        }
        AccountManager2 instance = AccountManager2.getInstance();
        // Whatever getPoiId returns is passed through unchanged as the file key.
        return SharedPreferencesHelper.getSharedPreferences(instance.getPoiId());
    }

    public static SharedPreferences getSecondaryPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c9376efc1b6c91056feb73b814ed35b4", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c9376efc1b6c91056feb73b814ed35b4", new Class[0], SharedPreferences.class);
        }
        AccountManager2 instance = AccountManager2.getInstance();
        // Same lookup as getDefaultPreferences but keyed by getBizAcctId, so the two getters share
        // a file only when both ids resolve to the same name in SharedPreferencesHelper.
        return SharedPreferencesHelper.getSharedPreferences(instance.getBizAcctId());
    }

    /**
     * Preferences shared by every account and store of the install (settings of the app itself).
     */
    public static SharedPreferences getCommonPreferences() {
        // Unlike the other two getters, this one has no PatchProxy check, so patchRedirect cannot
        // replace it.
        return SharedPreferencesHelper.getSharedPreferences(COMMON);
    }
}
