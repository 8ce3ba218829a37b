/*
 * Stores bind state in a private SharedPreferences file named per environment and account.
 * getInstance recomputes the file name on every call, so values written after a sign-in go to that
 * account's file.
 */
package com.components.erp.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.components.erp.lib.net.EnvironmentUrls;
import com.sankuai.erp.base.service.utils.AppUtils;

public final class TenantStatusPrefs {

    private static TenantStatusPrefs instance;
    private Context context;

    private String prefsName;

    private TenantStatusPrefs() {
        context = AppUtils.getContext();
    }

    public synchronized static TenantStatusPrefs getInstance() {
        if (instance == null) {
            instance = new TenantStatusPrefs();
        }
        //刷新账号
        instance.refreshPrefsName();
        return instance;
    }

    /**
     * 存储String类型kv
     */
    public TenantStatusPrefs putString(String key, String value) {
        // commit writes synchronously, so the value is on disk before the method returns.
        getEditor().putString(key, value).commit();
        return this;
    }

    /**
     * 存储boolean类型kv
     */
    public TenantStatusPrefs putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
        return this;
    }

    /**
     * 根据key获取String value
     */
    public String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    /**
     * 根据key获取Boolean value
     */
    public boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    private SharedPreferences getPreferences() {
        // The file is opened by the current prefsName each time, so reads follow the last refresh.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.edit();
    }

    /**
     * 刷新prefsName
     */
    private void refreshPrefsName() {
        // Example: environment "test", part key "p" and account id "5" give the file
        // "TenanttestStatusp5". Signed out, both account parts are null.
        prefsName = "TenantStatus" + EnvironmentUrls.getEnvironmentName() + AccountManager2.getInstance().getPartKey()
                + AccountManager2.getInstance().getBizAcctId();
    }

    /**
     * Switches to the bare TenantStatus file, used during sign-out in BaseAccountManager.
     */
    public void resetPrefsName() {
        prefsName = "TenantStatus";
    }
}
