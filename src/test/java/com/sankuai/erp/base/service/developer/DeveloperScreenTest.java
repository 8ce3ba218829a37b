package com.sankuai.erp.base.service.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.developer.activity.DeveloperActivity;
import com.sankuai.erp.base.service.developer.swimlane.SwimLaneDialog;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The developer screen in the test environment (internal build, swim lane on the stand-in
 * server): its options, the environment dialog and the swim-lane dialog fed by the devtools
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DeveloperScreenTest {

    /** The rows of a list as their first texts, and the row views by that text. */
    private static List<View> rows(RecyclerView list, List<String> texts) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
            texts.add(firstText(list.getChildAt(i)));
        }
        return rows;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static void click(RecyclerView list, String text) {
        List<String> texts = new ArrayList<>();
        ((ViewGroup) rows(list, texts).get(texts.indexOf(text))).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView envList() {
        Dialog dialog = ShadowDialog.getLatestDialog();

        return dialog.findViewById(R.id.env_list);
    }

    private DeveloperActivity open() {
        AccountStandIn.install(RuntimeEnvironment.getApplication());
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void screenListsOptionsAndEnvironmentSwitchHoldsForTheNextStart() {
        DeveloperActivity screen = open();
        RecyclerView options = screen.findViewById(R.id.option_list);
        List<String> titles = new ArrayList<>();
        rows(options, titles);
        assertEquals(List.of("环境切换", "使用长链接", "横竖屏切换", "开启monkey测试模式", "构造无效的登录Token", "apkhash",
                "uuid", "unionId", "Channel/Sub", "CI 构建号/构建时间", "Push Token", "检查Config参数", "KNB debug", "KNB测试页",
                "MTProtect测试", "测试热修复", "robust开发者模式"), titles);

        click(options, "环境切换");
        List<String> hosts = new ArrayList<>();
        rows(envList(), hosts);
        assertEquals(HostConfig.getHostNames(), hosts);
        click(envList(), "Test");
        // Saved for the next start; the logout's broadcast reached the receiver that ends the app.
        assertEquals("SwimLane", HostConfig.getHost());
        assertTrue(AccountStandIn.CALLS.contains("logoutAndNotify"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.intentFilter.hasAction("passport.action.logout")));
        HostConfig.initHost();
        assertEquals("Test", HostConfig.getHost());
        assertNull(SwimlaneManager.getSwimlaneHost("DEVTOOLS_DOMAIN"));
    }

    @Test
    public void pickingASwimLaneStoresItsHosts() throws Exception {
        click(open().findViewById(R.id.option_list), "环境切换");
        click(envList(), "SwimLane");
        Dialog lanes = MainLooper.await(() -> ShadowDialog.getLatestDialog() instanceof SwimLaneDialog ? ShadowDialog.getLatestDialog() : null);
        List<String> shown = new ArrayList<>();
        rows(lanes.findViewById(R.id.env_list), shown);
        assertEquals(List.of("stock-check  zhangwei", "goods-label  liuyang"), shown);

        click(lanes.findViewById(R.id.env_list), "goods-label  liuyang");
        assertEquals("SwimLane", HostConfig.getHost());
        assertEquals("goods-label  liuyang", SwimlaneManager.getCurrentSwimlane());
        assertEquals(TestRetailApplication.SERVER.url() + "/goods-label", SwimlaneManager.getSwimlaneHost("API_DOMAIN_TEST"));
    }

    @Test
    public void platformWithoutLanesIsToldSo() throws Exception {
        String platform = ErpConfig.appScope;
        ErpConfig.appScope = "pos_admin";
        try {
            click(open().findViewById(R.id.option_list), "环境切换");
            click(envList(), "SwimLane");
            assertEquals("获取失败：无泳道配置信息", MainLooper.await(ShadowToast::getTextOfLatestToast));
        } finally {
            ErpConfig.appScope = platform;
        }
    }
}
