package com.sankuai.erp.retail.admin.screens;

import static com.meituan.epassport.SignInSteps.await;
import static com.meituan.epassport.SignInSteps.code;
import static com.meituan.epassport.SignInSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.components.erp.Steps;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.libcore.network.EPassportApiClient;
import com.meituan.epassport.modules.bindphone.view.RebindPhoneActivity;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.ui.activity.AccountManagerActivity;
import com.sankuai.erp.retail.admin.ui.activity.CustomRebindPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Changing the bound phone from the account page: the store's admin (by the server's admin flag)
 * gets the change-phone web page, whose answer opens the two-step rebind; anyone else gets the
 * sign-in SDK's own phone binding.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

    /** The server is shared with the other tests, which sign in by the admin's first phone. */
    @After
    public void firstPhone() {
        // JUnit runs this even when a test fails midway, so the admin's first phone is back
        // whether or not the rebind finished.
        Steps.store("signin").getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("mobile", "13800000001");
    }

    @Test
    public void theAdminRebindsThePhoneWithTheCodesTheServerSent() throws Exception {
        // The web-page branch follows the admin flag; signIn waits for isSuperAdmin, so the role
        // is known before the row is clicked.
        ScreenSteps.signInAsAdmin();
        AccountManagerActivity account = ScreenSteps.route("retailadmin://erp.retail/account_manager", AccountManagerActivity.class);
        account.findViewById(R.id.retail_change_phone_ll).performClick();
        Intent page = Steps.started(KNBActivity.class);
        // Only the host and page are fixed; the query after '?' is not checked.
        assertTrue(page.getStringExtra("url").startsWith(TestRetailApplication.SERVER.url() + "/changeBindPhoneProtcol.html?"));

        // the page answers with both numbers
        account.sendBroadcast(new Intent(AccountManagerActivity.ACTION_PUBLISH_FOR_BIND_PHONE).setPackage(account.getPackageName())
                .putExtra("data", "{\"oldPhone\":\"13800000001\",\"newPhone\":\"13612345678\"}"));
        // The broadcast reaches the receiver only when the main looper runs, and the receiver
        // starts the rebind screen that is opened next.
        ShadowLooper.idleMainLooper();
        CustomRebindPhoneActivity rebind = Steps.open(CustomRebindPhoneActivity.class, Steps.started(CustomRebindPhoneActivity.class));

        rebind.findViewById(R.id.old_captcha_btn).performClick();
        type(rebind, R.id.old_msg_edit, code("6", "13800000001"));
        rebind.findViewById(R.id.commit_btn).performClick();
        // The flipper shows the second step (child 1) only after the old number's code is
        // accepted, which comes back asynchronously; the new number's code can be asked for only
        // after that.
        await(() -> ((ViewFlipper) rebind.findViewById(R.id.mFlipper)).getDisplayedChild() == 1);

        rebind.findViewById(R.id.new_captcha_btn).performClick();
        type(rebind, R.id.new_msg_edit, code("6", "13612345678"));
        rebind.findViewById(R.id.commit_btn).performClick();

        // Back to the account page with CLEAR_TOP, so the screens above it are dropped and no
        // second account page is stacked.
        assertTrue((Steps.started(AccountManagerActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Read back from the server, not the screen, so the new phone really reached it;
        // toBlocking().first() waits for the first answer.
        assertEquals("13612345678", EPassportApiClient.getInstance().getCurrentAccountInfo().toBlocking().first().getData().getPhone());
    }

    @Test
    public void anotherAccountIsSentToTheSdksPhoneBinding() throws Exception {
        ScreenSteps.signIn("100002", "owner", "Owner2024");
        AccountManagerActivity account = ScreenSteps.route("retailadmin://erp.retail/account_manager", AccountManagerActivity.class);
        // This account sees the row too; only where its click leads differs.
        assertEquals(View.VISIBLE, account.findViewById(R.id.retail_change_phone_ll).getVisibility());

        account.findViewById(R.id.retail_change_phone_ll).performClick();

        // The SDK's binding screen gets the account's current phone from the server store.
        assertEquals("13900000003", Steps.started(RebindPhoneActivity.class).getStringExtra(CountryCodes.phoneNumKey));
    }
}
