package com.components.erp;

import static com.components.erp.Steps.broadcast;
import static com.components.erp.Steps.open;
import static com.components.erp.Steps.started;
import static com.components.erp.Steps.store;
import static com.meituan.epassport.SignInSteps.await;
import static com.meituan.epassport.SignInSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.components.erp.biz.activity.BindPoiActivity;
import com.components.erp.biz.activity.EnableAccountActivity;
import com.components.erp.biz.activity.LoginActivity;
import com.components.erp.biz.activity.RegisterActivity;
import com.components.erp.biz.activity.RegisterGuideActivity;
import com.components.erp.biz.activity.RegisterSuccessActivity;
import com.components.erp.biz.activity.SelectCategoryActivity;
import com.components.erp.lib.base.AccountManager2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sankuai.erp.retail.admin.ui.activity.LoginLoadingActivity;
import com.sankuai.erp.retail.admin.ui.activity.MainActivity;
import com.sankuai.erp.settle.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * A new merchant signs up, settles its store (entering the activation code the tenant needs
 * first) and sees the success screen; a code the server refuses shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Taken from getInstance, the same accessor the steps below use to check the tenant, the poi
     * and the token.
     */
    private final AccountManager2 account = AccountManager2.getInstance();

    /** Fills the store form: name, a category from the server's list, the area picker's pick, street. */
    private static void fillStore(BindPoiActivity bind, String name) throws InterruptedException {
        type(bind, R.id.poiCodeInput, name);
        bind.findViewById(R.id.categoryRow).performClick();
        Intent pick = started(SelectCategoryActivity.class);
        SelectCategoryActivity categories = open(SelectCategoryActivity.class, pick);
        RecyclerView list = categories.findViewById(R.id.category_list);
        // The category rows come from the server after the screen opens; clicking before any row
        // exists would find no child.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Robolectric does not deliver the picker's result by itself, so it is handed back to the
        // store form the way onActivityResult would receive it.
        shadowOf(bind).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        bind.findViewById(R.id.addressRow).performClick();
        // Confirms the area picker with whatever it preselects, because the form needs an area
        // before submit can enable.
        ShadowDialog.getLatestDialog().findViewById(com.meituan.erp.widgets.R.id.ew_picker_confirm).performClick();
        type(bind, R.id.poiInput, "望京西路8号");
        // Submit enables only once every field is filled. Waiting here keeps the callers' click
        // from landing on a disabled button.
        await(() -> bind.findViewById(R.id.submitButton).isEnabled());
    }

    @Test
    public void newMerchantSignsUpActivatesAndSettlesItsStore() throws Exception {
        account.login();
        LoginActivity login = open(LoginActivity.class, started(LoginActivity.class));
        login.findViewById(R.id.register_warning_tv).performClick();
        RegisterGuideActivity guide = open(RegisterGuideActivity.class, started(RegisterGuideActivity.class));
        guide.findViewById(R.id.guide_register).performClick();
        RegisterActivity register = open(RegisterActivity.class, started(RegisterActivity.class));
        type(register, R.id.register_phone_input, "13512340001");
        register.findViewById(R.id.button_getCode).performClick();
        // The server keeps each sent code under "<type>:<phone>", and type 5 is the one the
        // register screens send. The code is read back from there instead of being typed as a
        // fixed value.
        await(() -> store("signin").getAsJsonObject("smsCodes").has("5:13512340001"));
        type(register, R.id.sms_code, store("signin").getAsJsonObject("smsCodes").get("5:13512340001").getAsString());
        type(register, R.id.password, "Fresh2024");
        register.findViewById(R.id.account_controller_btn).performClick();

        BindPoiActivity bind = open(BindPoiActivity.class, started(BindPoiActivity.class));
        // Read after registration and before the store is bound, so the success screen's tenant
        // number can be compared with the account's own.
        String tenantNo = account.getPartKey();
        fillStore(bind, "鲜丰便利");
        bind.findViewById(R.id.submitButton).performClick();
        EnableAccountActivity enable = open(EnableAccountActivity.class, started(EnableAccountActivity.class));
        type(enable, R.id.et_enable_code, "LMD-8810-2301");
        enable.findViewById(R.id.button_complete).performClick();

        RegisterSuccessActivity success = open(RegisterSuccessActivity.class, started(RegisterSuccessActivity.class));
        assertEquals(tenantNo, ((TextView) success.findViewById(R.id.tv_tenant_no)).getText().toString());
        assertEquals("13512340001", ((TextView) success.findViewById(R.id.tv_account_no)).getText().toString());
        assertTrue(account.hasBindPoi());
        JsonObject poi = store("components").getAsJsonObject("tenants").getAsJsonObject(tenantNo).getAsJsonObject("poi");
        assertEquals(account.getPoiId(), poi.get("poiId").getAsString());
        assertEquals("鲜丰便利", poi.get("name").getAsString());
        // fillStore picks the list's first row, so this is the category the server lists first.
        assertEquals(2001, poi.get("category").getAsInt());

        success.findViewById(R.id.btn_next).performClick();
        // Checked before the loading screen is opened, so the broadcast must come from the next
        // button itself.
        assertTrue(broadcast("passport.action.account.bound"));
        open(LoginLoadingActivity.class, started(LoginLoadingActivity.class));
        Steps.mainShowsStore(open(MainActivity.class, started(MainActivity.class)), "鲜丰便利");
        assertTrue("the agreement accepted at sign-up is signed", store("screens").getAsJsonObject("signedProtocols")
                .getAsJsonArray(account.getBizAcctId()).contains(new JsonPrimitive("YS-2026-03")));
    }

    @Test
    public void aCodeTheServerRefusesShowsItsReason() throws Exception {
        // Signs in directly and starts the binding from the account, skipping the sign-up screens.
        AccountTest.signIn("300001", "wm_zhang", "Waimai2024");
        await(account::hasToken);
        account.bindPoi();
        BindPoiActivity bind = open(BindPoiActivity.class, started(BindPoiActivity.class));
        fillStore(bind, "张记鲜果");
        bind.findViewById(R.id.submitButton).performClick();
        EnableAccountActivity enable = open(EnableAccountActivity.class, started(EnableAccountActivity.class));

        // The toast must carry the server's own message, and no poi may end up bound after the
        // refusal.
        type(enable, R.id.et_enable_code, "LMD-8810-1999");
        enable.findViewById(R.id.button_complete).performClick();

        await(() -> "该激活码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.hasBindPoi());
    }

    @Test
    public void settlingWithASessionTheServerEndedSignsTheAppOut() throws Exception {
        AccountTest.signIn("100004", "keeper", "Keeper2024");
        await(account::hasToken);
        // Taken before binding so that its server session can be dropped below.
        String token = account.getToken();
        account.bindPoi();
        BindPoiActivity bind = open(BindPoiActivity.class, started(BindPoiActivity.class));
        fillStore(bind, "孙记超市");
        // Removing the session from the server's store ends it there while the app still holds the
        // token. That mismatch is the case under test.
        store("signin").getAsJsonObject("sessions").remove(token);

        bind.findViewById(R.id.submitButton).performClick();

        await(() -> broadcast("passport.action.prelogout"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Lets delayed main-looper work run for a second after the toast, before waiting on the
        // token.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> !account.hasToken());
    }
}
