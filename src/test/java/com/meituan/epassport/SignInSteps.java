package com.meituan.epassport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meituan.epassport.libcore.modules.login.EPassportLoginActivity;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * What the sign-in tests do on the screens and read from the stand-in server.
 */
public final class SignInSteps {
    private SignInSteps() {
    }

    /** Runs the main looper until the condition holds (answers arrive from the I/O threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The 5000 ms deadline bounds every wait, so a condition that never holds fails the test
        // with "timed out" instead of hanging it.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Callbacks posted from the I/O threads run only when the main looper is idled. The
            // short sleep gives those threads time to post.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The server's "signin" store. */
    static JsonObject signin() {
        return TestRetailApplication.SERVER.store.getAsJsonObject("signin");
    }

    /** The last code the server sent for the verify event to the mobile. */
    public static String code(String event, String mobile) throws InterruptedException {
        // Codes are keyed "event:mobile", for example "login:13800000001". Waiting for the key
        // first keeps the read below from failing on a missing entry.
        await(() -> signin().getAsJsonObject("smsCodes").has(event + ":" + mobile));
        return signin().getAsJsonObject("smsCodes").get(event + ":" + mobile).getAsString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns right after the click without waiting, so each caller waits on the outcome it
     * expects.
     */
    static EPassportLoginActivity accountLogin(String tenant, String login, String password) {
        EPassportLoginActivity activity = Robolectric.buildActivity(EPassportLoginActivity.class).setup().get();
        type(activity, R.id.tenant, tenant);
        type(activity, R.id.username, login);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    /** Signs in on the sign-in screen and answers the stored token. */
    public static String signIn(String tenant, String login, String password) throws InterruptedException {
        EPassportLoginActivity activity = accountLogin(tenant, login, password);
        // The token is read only after the screen finishes, so it is the one this sign-in stored.
        await(activity::isFinishing);
        return EPassportSDK.getInstance().getToken(activity.getApplicationContext());
    }
}
