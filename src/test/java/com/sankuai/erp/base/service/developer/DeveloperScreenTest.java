package com.sankuai.erp.base.service.developer;

import static com.meituan.epassport.SignInSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.components.erp.biz.activity.LoginActivity;
import com.components.erp.lib.base.AccountManager2;
import com.meituan.epassport.SignInSteps;
import com.sankuai.erp.base.service.common.DebugSettings;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The developer screen in the test environment (internal build, swim lane on the stand-in
 * server): the sign-in screen's hidden entry, its options, the environment dialog and the
 * swim-lane dialog fed by the devtools server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DeveloperScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The first text of each row of a list. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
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

    /** Taps a row's click target, the row layout's one child. */
    private static void click(RecyclerView list, String text) {
        ((ViewGroup) list.getChildAt(texts(list).indexOf(text))).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView envList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.env_list);
    }

    /** The screen as a signed-in developer opens it. */
    private static RecyclerView signedInScreen() throws InterruptedException {
        SignInSteps.signIn("100001", "admin", "Retail2024");
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.option_list);
    }

    @Test
    public void fiveTapsOnSignInScreenOpenTheOptionsAndTurnDebugOn() {
        AccountManager2.getInstance().login();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int tap = 0; tap < 5; tap++) {
            login.findViewById(R.id.root_activity_login).performClick();
        }
        assertEquals(DeveloperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DebugSettings.isDebug());
        assertTrue(login.isFinishing());

        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("环境切换", "使用长链接", "横竖屏切换", "开启monkey测试模式", "构造无效的登录Token", "apkhash",
                "uuid", "unionId", "Channel/Sub", "CI 构建号/构建时间", "Push Token", "检查Config参数", "KNB debug", "KNB测试页",
                "MTProtect测试", "测试热修复", "robust开发者模式"), texts(screen.findViewById(R.id.option_list)));
    }

    @Test
    public void environmentSwitchHoldsFromTheNextStart() throws Exception {
        click(signedInScreen(), "环境切换");
        assertEquals(HostConfig.getHostNames(), texts(envList()));
        click(envList(), "Test");
        // Saved for the next start; the logout (after its one-second notice) reaches the receiver
        // that ends the app.
        assertEquals("SwimLane", HostConfig.getHost());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.intentFilter.hasAction("passport.action.logout")));
        HostConfig.initHost();
        assertEquals("Test", HostConfig.getHost());
        assertNull(SwimlaneManager.getSwimlaneHost("DEVTOOLS_DOMAIN"));
    }

    @Test
    public void pickingASwimLaneStoresItsHosts() throws Exception {
        click(signedInScreen(), "环境切换");
        click(envList(), "SwimLane");
        await(() -> ShadowDialog.getLatestDialog() instanceof SwimLaneDialog);
        assertEquals(List.of("stock-check  zhangwei", "goods-label  liuyang"), texts(envList()));

        click(envList(), "goods-label  liuyang");
        assertEquals("SwimLane", HostConfig.getHost());
        assertEquals("goods-label  liuyang", SwimlaneManager.getCurrentSwimlane());
        assertEquals(TestRetailApplication.SERVER.url() + "/goods-label", SwimlaneManager.getSwimlaneHost("API_DOMAIN_TEST"));
    }

    @Test
    public void platformWithoutLanesIsToldSo() throws Exception {
        String platform = ErpConfig.appScope;
        ErpConfig.appScope = "pos_admin";
        try {
            click(signedInScreen(), "环境切换");
            click(envList(), "SwimLane");
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取失败"));
            assertEquals("获取失败：无泳道配置信息", ShadowToast.getTextOfLatestToast());
        } finally {
            ErpConfig.appScope = platform;
        }
    }
}
