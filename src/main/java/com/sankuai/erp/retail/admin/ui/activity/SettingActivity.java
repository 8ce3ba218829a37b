/*
 * Shows the settings screen, whose four rows either open another routed page with a right-to-left
 * slide or start a logout. Logout takes two steps. The click shows a progress dialog and asks the
 * account manager to log out and notify. When a "passport.action.logout" broadcast arrives, the
 * receiver closes this screen and calls the account manager's login. The receiver is registered in
 * onCreate and unregistered in onDestroy, so it only acts while this activity exists.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;

/**
 * @desc 设置页
 */
@Route("retailadmin://erp.retail/setting")
public class SettingActivity extends BaseActivity {
    /**
     * Built in the constructor so it already exists when onCreate registers it; the same instance
     * must be handed to unregisterReceiver in onDestroy.
     */
    public BroadcastReceiver logoutReceiver;

    public SettingActivity() {
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The screen is finished first, and login on the account manager is called after
                // it.
                finish();
                AccountManager2.getInstance().login();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.retail_setting_activity);
        setTitle(getString(R.string.retail_setting));
        initView();
        // Registration happens only here and is paired with unregisterReceiver in onDestroy. The
        // logout broadcast comes from this app only, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED and this three-argument overload only exist from Android 13
            // (TIRAMISU), so older releases use the two-argument call.
            registerReceiver(logoutReceiver, new IntentFilter("passport.action.logout"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logoutReceiver, new IntentFilter("passport.action.logout"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if onCreate failed before registering; any exception is ignored
        // so destruction still completes.
        try {
            unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
        }
    }

    private void initView() {
        // Each row id is tied to one handler by method reference; the layout must contain all four
        // ids, or findViewById returns null here.
        findViewById(R.id.retail_account_manager).setOnClickListener(this::onAccountManagerClick);
        findViewById(R.id.retail_about).setOnClickListener(this::onAboutClick);
        findViewById(R.id.retail_system_permission_manager).setOnClickListener(this::onPermissionManagerClick);
        findViewById(R.id.retail_logout).setOnClickListener(this::onLogoutClick);
    }

    /**
     * 账号管理
     */
    final void onAccountManagerClick(View view) {
        Router.build("retailadmin://erp.retail/account_manager")
                .anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft)
                .go(this);
    }

    /**
     * 关于
     */
    final void onAboutClick(View view) {
        Router.build("retailadmin://erp.retail/about")
                .anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft)
                .go(this);
    }

    /**
     * 系统权限
     */
    final void onPermissionManagerClick(View view) {
        Router.build("retailadmin://erp.retail/permission")
                .anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft)
                .go(this);
    }

    /**
     * 登出
     */
    final void onLogoutClick(View view) {
        // In monkey mode the click returns before any dialog or logout, so the session stays
        // logged in.
        if (DebugSettings.isMonkeyMode()) {
            return;
        }
        // Nothing in this method dismisses the dialog; the screen is closed by the logout receiver
        // instead.
        showProgressDialog(getString(R.string.retail_about_logout_progress));
        AccountManager2.getInstance().logoutAndNotify();
    }
}
