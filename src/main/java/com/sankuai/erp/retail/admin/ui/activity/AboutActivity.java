package com.sankuai.erp.retail.admin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.update.UpdateManager;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;

/**
 * 关于: the installed version, whether a newer one is offered (asked when the page opens; a tap
 * checks again and offers the update), the user agreement and the privacy policy.
 */
@Route("retailadmin://erp.retail/about")
public class AboutActivity extends BaseActivity {
    private TextView updateState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_about_activity);
        setTitle(getString(R.string.retail_about));
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.retail_about_version)).setText(getString(R.string.retail_about_version, AppUtils.getAppVersionName()));
        // Assigned before the check is requested, so the answer always finds the label.
        updateState = findViewById(R.id.retail_about_update_state);
        // Asked once each time the page is created. The listener gets this activity to report back
        // to.
        UpdateManager.getInstance().requestUpdateCheck(new AboutUpdateListener(this));
        // A shared listener: onCheckUpdateClick is static and uses nothing of this page. The other
        // two listeners need this activity to open pages from.
        findViewById(R.id.retail_about_check_update).setOnClickListener(AboutActivityFirstClickListener.listener);
        findViewById(R.id.retail_about_user_agreement).setOnClickListener(new AboutActivitySecondClickListener(this));
        findViewById(R.id.retail_about_privacy_policy).setOnClickListener(new AboutActivityThirdClickListener(this));
    }

    /**
     * The update server's answer; none (null) reads as up to date.
     */
    final void showVersionInfo(VersionInfo versionInfo) {
        // isUpdated means a newer version is offered. Anything else shows as latest.
        if (versionInfo != null && versionInfo.isUpdated) {
            updateState.setText(getString(R.string.retail_about_new_version, versionInfo.versionName));
        } else {
            updateState.setText(R.string.retail_about_latest);
        }
    }

    /**
     * 检查更新: tells when the app is up to date, otherwise offers the update.
     */
    static void onCheckUpdateClick(View view) {
        // Static, so it may run without this page.
        UpdateManager.getInstance().checkUpdateNow(false);
    }

    /**
     * 用户协议
     */
    final void onUserAgreementClick(View view) {
        WebUrlHelper.openWebPage(ErpConfig.policyUrl, this);
    }

    /**
     * 隐私政策
     */
    final void onPrivacyPolicyClick(View view) {
        WebUrlHelper.openWebPage(ErpConfig.privacyUrl, this);
    }
}
