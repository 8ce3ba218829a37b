package com.sankuai.erp.retail.admin.ui;

import static com.sankuai.erp.retail.admin.ui.RetailSteps.await;
import static com.sankuai.erp.retail.admin.ui.RetailSteps.next;
import static com.sankuai.erp.retail.admin.ui.RetailSteps.retail;
import static com.sankuai.erp.retail.admin.ui.RetailSteps.signIn;
import static com.sankuai.erp.retail.admin.ui.RetailSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.epassport.EPassportSDK;
import com.components.erp.biz.activity.LoginActivity;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.business.router.BindPoiInterceptor;
import com.sankuai.erp.retail.admin.ui.activity.LoginLoadingActivity;
import com.sankuai.erp.retail.admin.ui.activity.MainActivity;
import com.sankuai.erp.retail.admin.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's main path from its launcher: the sign-in gate, the loading screen after a sign-in and
 * the main screen's tabs, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPathTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStartPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void coldStartWithoutTokenEndsOnTheSignInScreenAfterTheSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull("the splash stays at least 500 ms", shadowOf(app).getNextStartedActivity());

        next(LoginActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signingInLoadsTheStoreAndOpensTheMainScreenWithItsTabs() throws Exception {
        MainActivity main = signInToMain("admin", "Retail2024");

        for (int tab : new int[]{R.id.tab_goods, R.id.tab_report, R.id.tab_stock, R.id.tab_mine}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
        String goods = tab(main, "goods").getArguments().getString("url");
        assertTrue(goods, goods.startsWith(TestRetailApplication.SERVER.url() + "/commodity.html?"));
        assertTrue(goods, goods.contains("poiId=200001") && goods.contains("pos_brand=retail"));

        List<String> report = show(main, R.id.tab_report, "report");
        assertTrue(report.toString(), report.containsAll(List.of("经营报表", "销售报表", "商品报表", "进货报表", "库存报表")));

        List<String> stock = show(main, R.id.tab_stock, "stock");
        assertTrue(stock.toString(), stock.containsAll(List.of("进货单", "库存盘点", "¥2050.50", "¥150.00", "¥1900.50", "1286", "¥86500", "¥128075")));

        List<String> me = show(main, R.id.tab_mine, "me");
        assertTrue(me.toString(), me.containsAll(List.of("望京旗舰店", "商户号：100001", "您还未绑定收款银行卡，去绑定", "员工管理", "商品属性")));

        app.sendBroadcast(new Intent("passport.action.login.success").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("one store check however often the user signs in", 1, Router.getGlobalInterceptors().stream()
                .filter(BindPoiInterceptor.class::isInstance).count());

        shadowOf(app).clearNextStartedActivities();
        SplashActivity coldStart = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(MainActivity.class);
    }

    @Test
    public void roleWithoutStockRightsSeesNoStockTabAndOnlyItsReports() throws Exception {
        JsonObject admin = retail().getAsJsonObject("staff").getAsJsonObject("10001");
        JsonElement role = admin.remove("roleType");
        admin.addProperty("roleType", 2);
        admin.getAsJsonArray("operations").add("ADMIN_REPORTS_SALE");
        try {
            MainActivity main = signInToMain("admin", "Retail2024");

            assertEquals(View.GONE, main.findViewById(R.id.tab_stock).getVisibility());
            List<String> report = show(main, R.id.tab_report, "report");
            assertTrue(report.toString(), report.contains("销售报表") && !report.contains("商品报表") && !report.contains("进销存报表"));
            List<String> me = show(main, R.id.tab_mine, "me");
            assertFalse(me.toString(), me.contains("员工管理") || me.contains("收款账户"));
        } finally {
            admin.add("roleType", role);
            admin.getAsJsonArray("operations").remove(0);
        }
    }

    @Test
    public void accountWithoutAStaffRoleIsSignedOutAndAskedToSignInAgain() throws Exception {
        JsonObject staff = retail().getAsJsonObject("staff");
        JsonElement admin = staff.remove("10001");
        try {
            LoginLoadingActivity loading = signInToLoading("admin", "Retail2024");
            await(loading::isFinishing);

            assertEquals("获取员工角色失败，请重新登录", ShadowToast.getTextOfLatestToast());
            await(() -> EPassportSDK.getInstance().getToken(app) == null);
            next(LoginActivity.class);
        } finally {
            staff.add("10001", admin);
        }
    }

    @Test
    public void missingBrandEndsTheLoadingWithLoginFailure() throws Exception {
        JsonObject tenant = retail().getAsJsonObject("tenants").getAsJsonObject("100001");
        JsonElement brand = tenant.remove("brand");
        try {
            LoginLoadingActivity loading = signInToLoading("admin", "Retail2024");
            await(loading::isFinishing);

            assertEquals("登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
            next(LoginActivity.class);
        } finally {
            tenant.add("brand", brand);
        }
    }

    /** From the launcher: the splash, the sign-in screen, then the loading screen a sign-in leads to. */
    private static LoginLoadingActivity signInToLoading(String login, String password) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        signIn(next(LoginActivity.class), "100001", login, password);
        return next(LoginLoadingActivity.class);
    }

    private static MainActivity signInToMain(String login, String password) throws Exception {
        LoginLoadingActivity loading = signInToLoading(login, password);
        MainActivity main = next(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens a tab and answers the texts it shows once its figures have arrived. */
    private static List<String> show(MainActivity main, int tab, String tag) throws Exception {
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        return texts(tab(main, tag).getView());
    }
}
