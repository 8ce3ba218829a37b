/*
 * Post-registration screen that shows the tenant number (partKey) and login account from
 * AccountManager2, with the title bar hidden. The next button logs a click, cancels
 * PassportListenerProxy, and sends the package-limited "passport.action.login.success" broadcast,
 * which LoginActivity's receiver uses to dismiss its loading view. It then finishes. onResume tags
 * page statistics with the partKey as business_number.
 */
package com.components.erp.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.PassportManager;
import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.passport.listener.PassportListenerProxy;
import com.components.erp.lib.passport.view.SafeClickListener;
import com.components.erp.lib.util.LoginSession;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.settle.biz.R;

import java.util.HashMap;

public class RegisterSuccessActivity extends BaseActivity {
    private TextView mTvAccountNo;
    private TextView mTvTenantNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_bind_success_activity);
        mTitleBar.setVisibility(View.GONE);

        mTvTenantNo = (TextView) findViewById(R.id.tv_tenant_no);
        mTvAccountNo = (TextView) findViewById(R.id.tv_account_no);

        mTvTenantNo.setText(AccountManager2.getInstance().getPartKey());
        mTvAccountNo.setText(AccountManager2.getInstance().getLogin());
        // The proxy is cancelled before the broadcast goes out, and finish comes last.
        findViewById(R.id.btn_next).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String page = AppUtil.generatePageInfoKey(RegisterSuccessActivity.this);
                Statistics.getChannel("eco").writeModelClick(page, "b_k7clgeba", null, "c_s9qykto9");

                PassportListenerProxy.getInstance().cancel();
                sendLoginBroadcast();
                finish();
            }
        });

        // The background comes from the current passport theme and replaces the one the layout
        // gives the button.
        findViewById(R.id.btn_next).setBackgroundResource(PassportManager.getInstance().getTheme().getButtonBackground());
    }

    /**
     * 发送登录成功广播
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent("passport.action.login.success");
        // The "data" extra is attached only when LoginSession.protocolInfo is non-null, as
        // RegisterActivity.onCreate sets it; otherwise receivers get no extra.
        if (LoginSession.protocolInfo != null) {
            intent.putExtra("data", LoginSession.protocolInfo);
        }
        intent.setPackage(AppUtils.getPackageName());
        AppUtils.getContext().sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        String page = AppUtil.generatePageInfoKey(this);
        Statistics.setDefaultChannelName(page, "eco");
        Statistics.resetPageName(page, "c_s9qykto9");
        HashMap<String, Object> hashMap = new HashMap<>();
        // A new map is built on each resume, so business_number reflects the partKey at that
        // moment.
        hashMap.put("business_number", AccountManager2.getInstance().getPartKey());
        Statistics.setValLab(page, hashMap);
        super.onResume();
    }
}
