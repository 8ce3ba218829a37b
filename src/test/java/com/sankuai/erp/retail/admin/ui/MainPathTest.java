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
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.epassport.EPassportSDK;
import com.components.erp.biz.activity.LoginActivity;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.business.router.BindPoiInterceptor;
import com.sankuai.erp.retail.admin.ui.activity.LoginLoadingActivity;
import com.sankuai.erp.retail.admin.ui.activity.MainActivity;
import com.sankuai.erp.retail.admin.ui.activity.SplashActivity;
import com.sankuai.erp.retail.admin.ui.util.PriceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    public void deniedLocationIsLeftOutAndTheStartGoesOn() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the user's answer to the permission prompt
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        next(LoginActivity.class);
    }

    @Test
    public void damagedPackageStopsAtTheSplash() throws Exception {
        File apk = File.createTempFile("damaged", ".apk");
        Files.write(apk.toPath(), "MZ\0\0".getBytes(StandardCharsets.US_ASCII));
        app.getApplicationInfo().sourceDir = apk.getPath();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // short of the exit the app then schedules, which would end this process
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);

        assertEquals("安装包校验失败，请重新下载安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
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

        List<String> report = show(main, R.id.tab_report, "report", "销售报表");
        assertTrue(report.toString(), report.containsAll(List.of("经营报表", "销售报表", "商品报表", "进货报表", "库存报表")));

        List<String> stock = show(main, R.id.tab_stock, "stock", "¥1900.50");
        assertTrue(stock.toString(), stock.containsAll(List.of("进货单", "库存盘点", "¥2050.50", "¥150.00", "¥1900.50", "1286", "¥86500", "¥128075")));

        List<String> me = show(main, R.id.tab_mine, "me", "您还未绑定收款银行卡，去绑定");
        assertTrue(me.toString(), me.containsAll(List.of("望京旗舰店", "商户号：100001", "您还未绑定收款银行卡，去绑定", "员工管理", "商品属性")));
        assertTrue("the me tab scrolls", tab(main, "me").getView().findViewById(R.id.common_content_container) instanceof ScrollView);

        app.sendBroadcast(new Intent("passport.action.login.success").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("one store check however often the user signs in", 1, Router.getGlobalInterceptors().stream()
                .filter(BindPoiInterceptor.class::isInstance).count());

        // a later cold start with the saved token: A/B strategy, navigation, then the main screen
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void stockAmountsBelowZeroKeepTheirCents() {
        assertEquals("-0.57", PriceUtils.formatCents(-57, false));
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
            List<String> report = show(main, R.id.tab_report, "report", "销售报表");
            assertTrue(report.toString(), report.contains("销售报表") && !report.contains("商品报表") && !report.contains("进销存报表"));
            List<String> me = show(main, R.id.tab_mine, "me", "设置");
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
        signInToLoading(login, password);
        MainActivity main = next(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens a tab and answers the texts it shows once the one it always shows has arrived. */
    private static List<String> show(MainActivity main, int tab, String tag, String shown) throws Exception {
        main.findViewById(tab).performClick();
        await(() -> tab(main, tag) != null && tab(main, tag).getView() != null && texts(tab(main, tag).getView()).contains(shown));
        return texts(tab(main, tag).getView());
    }
}
