/*
 * Registration chooser offering WaiMaiRegisterActivity, RegisterActivity, or a return to login
 * through AccountManager2. Both register clicks also write a statistic. The screen finishes itself
 * when this package's "passport.action.account.bound" broadcast arrives. The receiver is
 * registered in onCreate and unregistered in onDestroy before super.
 */
package com.components.erp.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.waimai.activity.WaiMaiRegisterActivity;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.settle.biz.R;

public class RegisterGuideActivity extends BaseActivity {
    public static final String INTENT_KEY_SHOW_BACK = "intent_key_show_back";
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "passport.action.account.bound")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_register_guide_activity);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("passport.action.account.bound");
        // Not exported from API 33 up: only this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }

        // The extra defaults to true, so callers that omit it, such as LoginActivity, keep the
        // back icon visible. Only an explicit false hides it, and INVISIBLE still keeps its space
        // in the layout.
        boolean isShowBack = getIntent().getBooleanExtra(INTENT_KEY_SHOW_BACK, true);
        if (!isShowBack) {
            findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // The page name and default channel are set on every resume, before super.onResume() runs.
        String page = AppUtil.generatePageInfoKey(this);
        Statistics.setDefaultChannelName(page, "eco");
        Statistics.resetPageName(page, "c_yr26io9o");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public void onClickWaiMaiRegister(View view) {
        // This screen is not finished here, so it stays under the new one until the account-bound
        // broadcast arrives.
        startActivity(new Intent(this, WaiMaiRegisterActivity.class));
        String page = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("eco").writeModelClick(page, "b_asxs1v97", null, "c_yr26io9o");
    }

    public void onClickRegisterAccount(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
        String page = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("eco").writeModelClick(page, "b_toaorebd", null, "c_yr26io9o");
    }

    public void onClickAccountLogin(View view) {
        // Does not finish this screen. It is the same AccountManager2.login() call that
        // RegisterActivity makes when registration returns no token.
        AccountManager2.getInstance().login();
    }
}
