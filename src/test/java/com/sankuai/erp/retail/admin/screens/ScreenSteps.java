package com.sankuai.erp.retail.admin.screens;

import static com.meituan.epassport.SignInSteps.await;

import android.app.Activity;

import com.components.erp.AccountTest;
import com.components.erp.Steps;
import com.sankuai.erp.component.router.api.Router;

import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests do: reach a screen by its route, and sign in as the store's admin.
 */
final class ScreenSteps {
    private ScreenSteps() {
    }

    /**
     * Opens the screen the router starts for the URI. The route tables are loaded as the app's
     * start (BusinessInit) loads them, until that step joins the build.
     */
    static <T extends Activity> T route(String uri, Class<T> screen) throws InterruptedException {
        Router.initialize(true);
        Router.build(uri).go(RuntimeEnvironment.getApplication());
        return Steps.open(screen, Steps.started(screen));
    }

    /** Signs in on the app's sign-in screen as the admin of tenant 100001 (store 200001). */
    static void signInAsAdmin() throws InterruptedException {
        AccountTest.signIn("100001", "admin", "Retail2024");
        await(() -> Steps.broadcast("passport.action.login.success"));
    }
}
