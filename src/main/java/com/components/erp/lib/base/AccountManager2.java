/*
 * Process-wide account entry point: one lazily created instance forwards every AccountService call
 * to a static delegate and holds the app's AppConfig. setDelegate must run before any forwarding
 * method, since they call the delegate without a null check, and getConfig returns null until
 * setConfig runs.
 */
package com.components.erp.lib.base;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.epassport.EPassportSDK;

/**
 * 维护一些应用初始化时就要使用到的参数
 */
public final class AccountManager2 implements AccountService {

    private static AccountManager2 instance;
    /**
     * Static, so it is shared by all callers and can be set before getInstance is first called.
     */
    private static AccountService delegate;
    private AppConfig config = null;

    private AccountManager2() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    public static void setDelegate(AccountService delegate) {
        AccountManager2.delegate = delegate;
    }

    /**
     * Asks the sign-in SDK directly instead of the delegate; an empty or null token counts as
     * none.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(EPassportSDK.getInstance().getToken(AppUtils.getContext()));
    }

    @Override
    public boolean hasBindPoi() {
        return delegate.hasBindPoi();
    }

    @Override
    public String getPoiId() {
        return delegate.getPoiId();
    }

    @Override
    public void login() {
        delegate.login();
    }

    @Override
    public void modifyPassword(Activity activity) {
        delegate.modifyPassword(activity);
    }

    @Override
    public void bindPhone(Activity activity) {
        delegate.bindPhone(activity);
    }

    @Override
    public String getToken() {
        return delegate.getToken();
    }

    @Override
    public String getBizAcctId() {
        return delegate.getBizAcctId();
    }

    @Override
    public String getPartKey() {
        return delegate.getPartKey();
    }

    @Override
    public String getLogin() {
        return delegate.getLogin();
    }

    @Override
    public void logout() {
        delegate.logout();
    }

    @Override
    public void logoutAndNotify() {
        delegate.logoutAndNotify();
    }

    @Override
    public void showBindTip() {
        delegate.showBindTip();
    }

    @Override
    public void bindPoi() {
        delegate.bindPoi();
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public AppConfig getConfig() {
        return config;
    }
}
