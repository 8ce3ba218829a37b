package com.components.erp;

import static com.components.erp.Steps.open;
import static com.components.erp.Steps.started;
import static com.components.erp.Steps.store;
import static com.meituan.epassport.SignInSteps.await;
import static com.meituan.epassport.SignInSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.components.erp.biz.activity.LoginActivity;
import com.components.erp.biz.activity.RegisterGuideActivity;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.dialog.CustomViewDialog;
import com.components.erp.lib.waimai.activity.ShopListActivity;
import com.components.erp.lib.waimai.activity.WaiMaiRegisterActivity;
import com.components.erp.lib.waimai.activity.WaimaiBindActivity;
import com.components.erp.lib.waimai.activity.WaimaiBindCompleteActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.erp.retail.admin.ui.activity.LoginLoadingActivity;
import com.sankuai.erp.retail.admin.ui.activity.MainActivity;
import com.sankuai.erp.settle.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

/**
 * A delivery merchant verifies its delivery account, picks one of its shops, signs a new account
 * up with the shop's phone and binds the shop as its store.
 */
@RunWith(RobolectricTestRunner.class)
public class WaimaiTest {

    @Test
    public void deliveryMerchantPicksAShopAndBindsIt() throws Exception {
        AccountManager2.getInstance().login();
        open(LoginActivity.class, started(LoginActivity.class)).findViewById(R.id.register_warning_tv).performClick();
        open(RegisterGuideActivity.class, started(RegisterGuideActivity.class)).findViewById(R.id.guide_waimai).performClick();
        WaiMaiRegisterActivity verify = open(WaiMaiRegisterActivity.class, started(WaiMaiRegisterActivity.class));
        type(verify, R.id.tenant, "300001");
        type(verify, R.id.username, "wm_zhang");
        type(verify, R.id.password, "Waimai2024");
        verify.findViewById(R.id.simple_checkbox).performClick();
        verify.findViewById(R.id.login_btn).performClick();

        ShopListActivity shops = open(ShopListActivity.class, started(ShopListActivity.class));
        RecyclerView list = shops.findViewById(R.id.shop_list);
        // The server lists two shops for this account. Waiting for both rows makes sure index 1
        // exists before it is clicked.
        await(() -> list.getChildCount() == 2);
        // The second shop is already bound, so clicking it must open the sign-in offer instead of
        // the bind screen.
        list.getChildAt(1).performClick();
        assertTrue("a bound shop offers to sign in instead", ShadowDialog.getLatestDialog() instanceof CustomViewDialog);
        // Dismissed so that the later getLatestDialog call finds the area picker, not this dialog.
        ShadowDialog.getLatestDialog().dismiss();
        list.getChildAt(0).performClick();

        WaimaiBindActivity bind = open(WaimaiBindActivity.class, started(WaimaiBindActivity.class));
        // The shop name arrives from the server; waiting for it makes sure the form is filled
        // before the picker opens.
        await(() -> "张记鲜果（望京店）".equals(((TextView) bind.findViewById(R.id.editSecond)).getText().toString()));
        bind.findViewById(R.id.bottomLayout).performClick();
        // The same area picker confirm as in the store form.
        ShadowDialog.getLatestDialog().findViewById(com.meituan.erp.widgets.R.id.ew_picker_confirm).performClick();
        // The phone field is prefilled from the chosen shop, so no phone is typed.
        assertEquals("13655550001", ((TextView) bind.findViewById(R.id.register_phone_input)).getText().toString());
        bind.findViewById(R.id.button_getCode).performClick();
        await(() -> store("signin").getAsJsonObject("smsCodes").has("5:13655550001"));
        type(bind, R.id.sms_code, store("signin").getAsJsonObject("smsCodes").get("5:13655550001").getAsString());
        type(bind, R.id.password, "Zhang2024");
        bind.findViewById(R.id.register_btn).performClick();

        WaimaiBindCompleteActivity complete = open(WaimaiBindCompleteActivity.class, started(WaimaiBindCompleteActivity.class));
        String tenantNo = AccountManager2.getInstance().getPartKey();
        assertEquals(tenantNo, ((TextView) complete.findViewById(R.id.tenantText)).getText().toString());
        assertEquals("13655550001", ((TextView) complete.findViewById(R.id.loginText)).getText().toString());
        assertTrue(AccountManager2.getInstance().hasBindPoi());
        JsonObject poi = store("components").getAsJsonObject("tenants").getAsJsonObject(tenantNo).getAsJsonObject("poi");
        assertEquals("wm-3001", poi.get("openId").getAsString());
        String fingerprint = poi.get("fingerPrint").getAsString();
        // The fingerprint is this prefix followed by base64 of gzip'd JSON. The next lines undo
        // both layers to check its fields.
        assertTrue("the device fingerprint goes with the claim", fingerprint.startsWith("dfp_1.4.0.0_"));
        JsonObject facts = JsonParser.parseReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(fingerprint.substring("dfp_1.4.0.0_".length())))), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), facts.get("packageName").getAsString());
        assertEquals(AccountManager2.getInstance().getConfig().getUuid(), facts.get("df_uuid").getAsString());
        // claimStatus 1 on the first shop shows the server recorded the claim for the row picked
        // at index 0.
        assertEquals(1, store("components").getAsJsonObject("waimaiShops").getAsJsonArray("wm_zhang")
                .get(0).getAsJsonObject().get("claimStatus").getAsInt());

        complete.findViewById(R.id.confirmButton).performClick();
        open(LoginLoadingActivity.class, started(LoginLoadingActivity.class));
        Steps.mainShowsStore(open(MainActivity.class, started(MainActivity.class)), "张记鲜果（望京店）");

        // a later sign-in with what the complete screen showed
        AccountManager2.getInstance().logout();
        // Uses the tenant number and phone the complete screen showed, proving they identify the
        // new account.
        AccountTest.signIn(tenantNo, "13655550001", "Zhang2024");
        open(LoginLoadingActivity.class, started(LoginLoadingActivity.class));
        Steps.mainShowsStore(open(MainActivity.class, started(MainActivity.class)), "张记鲜果（望京店）");
    }
}
