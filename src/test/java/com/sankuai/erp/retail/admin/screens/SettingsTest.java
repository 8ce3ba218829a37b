package com.sankuai.erp.retail.admin.screens;

import static com.meituan.epassport.SignInSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.components.erp.Steps;
import com.components.erp.biz.activity.LoginActivity;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.ui.activity.AboutActivity;
import com.sankuai.erp.retail.admin.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The settings page: its rows open their pages, and logging out closes it for the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aboutShowsTheVersionTheNewestReleaseAndThePrivacyPage() throws Exception {
        ScreenSteps.signInAsAdmin();
        SettingActivity settings = ScreenSteps.route("retailadmin://erp.retail/setting", SettingActivity.class);
        settings.findViewById(R.id.retail_about).performClick();

        AboutActivity about = Steps.open(AboutActivity.class, Steps.started(AboutActivity.class));
        // The version text comes from the app's own version, 1.0.0 here.
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.retail_about_version)).getText().toString());
        TextView update = about.findViewById(R.id.retail_about_update_state);
        // The update check answers asynchronously; waiting for any text keeps the empty initial
        // state from being compared.
        await(() -> update.getText().length() > 0);
        assertEquals("发现新版本 1.2.0", update.getText().toString());

        about.findViewById(R.id.retail_about_privacy_policy).performClick();
        String page = Steps.started(KNBActivity.class).getStringExtra("url");
        // The URL is the assertion's message, so a failure shows which page opened.
        assertTrue(page, page.startsWith(TestRetailApplication.SERVER.url() + "/privacy.html?"));
    }

    @Test
    public void loggingOutClosesTheSettingsForTheSignInScreen() throws Exception {
        ScreenSteps.signInAsAdmin();
        SettingActivity settings = ScreenSteps.route("retailadmin://erp.retail/setting", SettingActivity.class);

        settings.findViewById(R.id.retail_logout).performClick();
        // A second of main-looper time lets the delayed steps of logging out run; the finish
        // itself may still come later, hence the await.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        await(settings::isFinishing);
        assertTrue(Steps.started(LoginActivity.class) != null);
    }
}
