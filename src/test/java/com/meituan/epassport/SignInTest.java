package com.meituan.epassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.meituan.epassport.SignInSteps.accountLogin;
import static com.meituan.epassport.SignInSteps.await;
import static com.meituan.epassport.SignInSteps.code;
import static com.meituan.epassport.SignInSteps.signIn;
import static com.meituan.epassport.SignInSteps.signin;
import static com.meituan.epassport.SignInSteps.type;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.epassport.component.AbsPrettyLoginActivity;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.LoginInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Signing in on the SDK's sign-in screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void knownAccountSignsInAndItsSessionIsStored() throws Exception {
        String token = signIn("100001", "admin", "Retail2024");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The returned token must also be a live session on the server, not only a local value.
        assertTrue(signin().getAsJsonObject("sessions").has(token));
        assertEquals("admin", EPassportSDK.getInstance().getUser(app).getLogin());
        assertEquals("100001", EPassportSDK.getInstance().getUser(app).getPartKey());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStoresNothing() throws Exception {
        EPassportLoginActivity activity = accountLogin("100001", "admin", "wrong-password");
        // The failure arrives asynchronously. Checking isFinishing right after the click would
        // pass before the answer is in, so the test waits on the error toast itself.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertNull(EPassportSDK.getInstance().getToken(app));
    }

    @Test
    public void emptyTenantIsRefusedBeforeAnyRequest() {
        EPassportLoginActivity activity = accountLogin("", "admin", "Retail2024");
        // A single idle with no await: the refusal is expected from the click itself, with no
        // answer to wait for.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入商户编号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeIsSentAndSignsIn() throws Exception {
        // Page 1 of the pager holds the phone and code fields used below.
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.login_view_pager)).setCurrentItem(1);
        type(activity, R.id.phone_number, "13800000001");
        activity.findViewById(R.id.button_getCode).performClick();
        // The code is taken from the server's record, not from the screen.
        String code = code("login", "13800000001");
        // Waits for the get-code button to turn disabled, so the send has been handled before the
        // code is typed.
        await(() -> !activity.findViewById(R.id.button_getCode).isEnabled());

        type(activity, R.id.sms_code, code);
        activity.findViewById(R.id.login_btn).performClick();
        await(activity::isFinishing);

        assertEquals("admin", EPassportSDK.getInstance().getUser(app).getLogin());
        assertTrue(signin().getAsJsonObject("sessions").has(EPassportSDK.getInstance().getToken(app)));
    }

    @Test
    public void tokenInItsRefreshWindowIsRenewed() throws Exception {
        String token = signIn("100002", "owner", "Owner2024");
        // Slightly over one second, so the token has entered its refresh window before getToken is
        // called.
        Thread.sleep(1100);

        assertEquals("the stored token is answered at once", token, EPassportSDK.getInstance().getToken(app));
        // read the store itself from here on: each getToken inside the window starts a refresh
        await(() -> !token.equals(LoginInfoStore.getAccessToken(app)));
        // Renewal replaces the session rather than adding one: the old token is gone from the
        // server and the new one is present.
        assertFalse(signin().getAsJsonObject("sessions").has(token));
        assertTrue(signin().getAsJsonObject("sessions").has(LoginInfoStore.getAccessToken(app)));
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheStore() throws Exception {
        String token = signIn("100001", "admin", "Retail2024");
        // The callback fills a holder because a lambda or anonymous class can only capture
        // effectively final locals.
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
        // Either callback sets a non-null value, so the wait also ends on failure and the
        // assertion below shows the message.
        await(() -> result.get() != null);

        assertEquals("ok", result.get());
        assertNull(EPassportSDK.getInstance().getToken(app));
        assertNull(EPassportSDK.getInstance().getUser(app));
        assertFalse(signin().getAsJsonObject("sessions").has(token));
    }

    /** A host's own sign-in screen built on the SDK's base. */
    public static class HostLoginActivity extends AbsPrettyLoginActivity {
        /**
         * Stays null until onSuccess runs, which is what the test polls.
         */
        User signedIn;

        @Override
        protected void onSuccess(User user) {
            signedIn = user;
        }

        /**
         * A failure leaves signedIn null, so the test then ends at the await timeout.
         */
        @Override
        protected void onFailure(EpassportException error) {
        }

        @Override
        protected boolean onRegisterClick(View view) {
            return false;
        }

        @Override
        protected Class<? extends AbsPrettyRegisterActivity> intentActivity() {
            return DefaultRegisterActivity.class;
        }
    }

    @Test
    public void hostSignInScreenSignsInThroughTheSdk() throws Exception {
        HostLoginActivity activity = Robolectric.buildActivity(HostLoginActivity.class).setup().get();
        type(activity, R.id.tenant, "100001");
        type(activity, R.id.username, "admin");
        type(activity, R.id.password, "Retail2024");
        activity.findViewById(R.id.login_btn).performClick();
        // The host learns of success only through onSuccess, so the test waits on that rather than
        // on finishing.
        await(() -> activity.signedIn != null);

        assertEquals("admin", activity.signedIn.getLogin());
        // The user handed to the host carries the same token the SDK stored.
        assertEquals(activity.signedIn.getAccessToken(), EPassportSDK.getInstance().getToken(app));
    }
}
