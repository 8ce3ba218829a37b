/*
 * Shows the screen reached after a successful bind, displaying the AccountInfo passed in by the
 * bind screen together with a confirm button. If the config supplies an AccountLauncher, the
 * button shows its action text and a click hands the account to that launcher. Otherwise the
 * button shows a default label and a click broadcasts a login-success action limited to this app's
 * package. Page views, the confirm click and back presses are recorded in statistics.
 */
package com.components.erp.lib.waimai.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.base.AccountService;
import com.components.erp.lib.passport.PassportManager;
import com.components.erp.lib.passport.activity.BaseActivity;
import com.components.erp.lib.waimai.bean.AccountInfo;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.settle.lib.R;
import com.sankuai.erp.settle.lib.databinding.WaimaiBindCompleteBinding;

import java.util.HashMap;

/**
 * Description : 绑定完成页
 */
public class WaimaiBindCompleteActivity extends BaseActivity {

    /**
     * Key for a Serializable AccountInfo; when it is absent, mAccountInfo stays null and null is
     * bound to the layout.
     */
    public static final String INTENT_KEY_ACCOUNT = "intent_key_account";

    private AccountInfo mAccountInfo;

    /**
     * Read once in onCreate; both the button label and the click behaviour depend on whether it is
     * null, so they always agree.
     */
    private AccountService.AccountLauncher mWaimaiBindSuccessListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getSerializableExtra(INTENT_KEY_ACCOUNT) != null)
            mAccountInfo = (AccountInfo) getIntent().getSerializableExtra(INTENT_KEY_ACCOUNT);
        // The title bar from BaseActivity is hidden on this screen.
        mTitleBar.setVisibility(View.GONE);

        WaimaiBindCompleteBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.passport_waimai_register_complete_activity, null, false);
        binding.setAccountInfo(mAccountInfo);
        binding.setCompleteActivity(this);
        setContentView(binding.getRoot());
        binding.confirmButton.setBackgroundResource(PassportManager.getInstance().getTheme().getButtonBackground());

        mWaimaiBindSuccessListener = AccountManager2.getInstance().getConfig().getAccountLauncher();
        if(mWaimaiBindSuccessListener != null){
            binding.confirmButton.setText(mWaimaiBindSuccessListener.getAction());
        }else{
            binding.confirmButton.setText(R.string.passport_waimai_register_complete_btn_done);
        }

        // Same final step as the bind screen, 3 of 3, but without animation.
        initTopProgressBar(3, 3, false);

    }

 @Override
 protected void onResume() {
     String pageKey = AppUtil.generatePageInfoKey(this);
     Statistics.setDefaultChannelName(pageKey, "eco");
     Statistics.resetPageName(pageKey, "c_hlie0vf3");

     HashMap<String, Object> map = new HashMap<>();
     // The tenant part key is attached to the page view as business_number.
     map.put("business_number", AccountManager2.getInstance().getPartKey());
     Statistics.setValLab(pageKey,map);

     super.onResume();
 }

    /**
     * Neither branch finishes this activity; the click statistic is written after either branch.
     */
    public void onLoginClick(View view){
        if(mWaimaiBindSuccessListener != null){
            mWaimaiBindSuccessListener.launch(this, mAccountInfo);
        }else {
            Intent intent = new Intent("passport.action.login.success");
            intent.setPackage(AppUtils.getPackageName());
            sendBroadcast(intent);
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("eco").writeModelClick(pageInfoKey, "b_xbd0grfd",null, "c_hlie0vf3");
    }

    @Override
    public void onBackPressed() {
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Statistics.getChannel("eco").writeModelClick(pageInfoKey, "b_65iuytih",null, "c_hlie0vf3");
        super.onBackPressed();
    }

    private void initTopProgressBar(final int step, final int currentStep, final boolean animated) {
        final SteppingProgressBar progressBar = (SteppingProgressBar) findViewById(R.id.stepping_progressbar);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setSetp(step);
                progressBar.setCurrentStep(currentStep);
                progressBar.refresh(animated);
            }
        });
    }
}
