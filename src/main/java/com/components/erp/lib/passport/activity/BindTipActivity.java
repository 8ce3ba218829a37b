/*
 * Shows a prompt that stays open until the account is bound to a store or the user cancels. A bind
 * is detected either by the bound broadcast or by hasBindPoi on resume, and cancelling sends the
 * user back to login.
 */
package com.components.erp.lib.passport.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.settle.lib.R;

/**
 * 账号绑定门店提示
 */
public class BindTipActivity extends Activity {

    /**
     * Any intent that matches the filter finishes the screen; the intent's contents are not read.
     */
    private BroadcastReceiver mBindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_login_bind_tip);
        // Not exported from API 33 up: only this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBindReceiver, new IntentFilter("passport.action.account.bound"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBindReceiver, new IntentFilter("passport.action.account.bound"));
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches a bind that finished while this screen was in the background, for example when
        // the user returns from another screen.
        if (AccountManager2.getInstance().hasBindPoi()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mBindReceiver);
    }

    /**
     * Starts login again before closing the prompt.
     */
    public void cancelBind(View view) {
        AccountManager2.getInstance().login();
        finish();
    }

    public void bindPoi(View view) {
        AccountManager2.getInstance().bindPoi();
    }

}
