package com.sankuai.erp.retail.admin.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.components.erp.biz.activity.LoginActivity;
import com.meituan.epassport.EPassportSDK;
import com.sankuai.erp.settle.biz.R;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the main path's tests do on the screens: sign in, follow the screens the app starts, read
 * what a screen shows.
 */
final class RetailSteps {
    private RetailSteps() {
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds
     * (answers arrive from the I/O threads, delayed steps come due).
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails the test after five seconds. The condition is checked first, so one that already
        // holds returns without running the looper.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Moves the main looper's clock on 10 ms and runs what came due; the sleep gives the
            // I/O threads real time to post their answers.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static JsonObject retail() {
        return TestRetailApplication.SERVER.store.getAsJsonObject("retail");
    }

    /** Signs in on the app's sign-in screen with tenant, login name and password. */
    static void signIn(LoginActivity screen, String tenant, String login, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.tenant)).setText(tenant);
        ((EditText) screen.findViewById(R.id.username)).setText(login);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        // Waits for the SDK's stored token rather than for a screen.
        await(() -> EPassportSDK.getInstance().getToken(screen) != null);
    }

    /**
     * Waits until the app starts a screen of the type, from anywhere, and opens it; screens it
     * starts meanwhile (the daily update check's, the system's) are passed over.
     */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so screens of other types
        // started meanwhile are dropped, not kept for a later call. The array lets the lambda hand
        // the match out.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        // setup() takes the screen through create, start and resume, so its views can be read at
        // once.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The visible texts under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree; only flags from the given view down
        // are checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
