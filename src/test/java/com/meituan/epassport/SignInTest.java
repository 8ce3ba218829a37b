package com.meituan.epassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.meituan.epassport.utils.LoginInfoStore;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Signing in on the SDK's sign-in screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static JsonObject signin() {
        return TestRetailApplication.SERVER.store.getAsJsonObject("signin");
    }

    private static void type(EPassportLoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private EPassportLoginActivity accountLogin(String tenant, String login, String password) {
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        type(activity, R.id.tenant, tenant);
        type(activity, R.id.username, login);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    private String signIn(String tenant, String login, String password) throws InterruptedException {
        EPassportLoginActivity activity = accountLogin(tenant, login, password);
        await(activity::isFinishing);
        return EPassportSDK.getInstance().getToken(app);
    }

    @Test
    public void knownAccountSignsInAndItsSessionIsStored() throws Exception {
        String token = signIn("100001", "admin", "Retail2024");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(signin().getAsJsonObject("sessions").has(token));
        assertEquals("admin", EPassportSDK.getInstance().getUser(app).getLogin());
        assertEquals("100001", EPassportSDK.getInstance().getUser(app).getPartKey());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStoresNothing() throws Exception {
        EPassportLoginActivity activity = accountLogin("100001", "admin", "wrong-password");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertNull(EPassportSDK.getInstance().getToken(app));
    }

    @Test
    public void emptyTenantIsRefusedBeforeAnyRequest() {
        EPassportLoginActivity activity = accountLogin("", "admin", "Retail2024");
        ShadowLooper.idleMainLooper();

        assertEquals("请输入商户编号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeIsSentAndSignsIn() throws Exception {
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.login_view_pager)).setCurrentItem(1);
        type(activity, R.id.phone_number, "13800000001");
        activity.findViewById(R.id.button_getCode).performClick();
        await(() -> signin().getAsJsonObject("smsCodes").has("login:13800000001"));
        await(() -> !activity.findViewById(R.id.button_getCode).isEnabled());

        type(activity, R.id.sms_code, signin().getAsJsonObject("smsCodes").get("login:13800000001").getAsString());
        activity.findViewById(R.id.login_btn).performClick();
        await(activity::isFinishing);

        assertEquals("admin", EPassportSDK.getInstance().getUser(app).getLogin());
        assertTrue(signin().getAsJsonObject("sessions").has(EPassportSDK.getInstance().getToken(app)));
    }

    @Test
    public void tokenInItsRefreshWindowIsRenewed() throws Exception {
        String token = signIn("100002", "owner", "Owner2024");
        Thread.sleep(1100);

        assertEquals("the stored token is answered at once", token, EPassportSDK.getInstance().getToken(app));
        // read the store itself from here on: each getToken inside the window starts a refresh
        await(() -> !token.equals(LoginInfoStore.getAccessToken(app)));
        assertFalse(signin().getAsJsonObject("sessions").has(token));
        assertTrue(signin().getAsJsonObject("sessions").has(LoginInfoStore.getAccessToken(app)));
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheStore() throws Exception {
        String token = signIn("100001", "admin", "Retail2024");
        AtomicReference<String> result = new AtomicReference<>();
        EPassportSDK.getInstance().logout(app, new EPassportSDK.ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                result.set("ok");
            }

            @Override
            public void onLogoutFailure(String message) {
                result.set(message);
            }
        });
        await(() -> result.get() != null);

        assertEquals("ok", result.get());
        assertNull(EPassportSDK.getInstance().getToken(app));
        assertNull(EPassportSDK.getInstance().getUser(app));
        assertFalse(signin().getAsJsonObject("sessions").has(token));
    }
}
