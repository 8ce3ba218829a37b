package com.sankuai.erp.retail.admin.screens;

import static com.meituan.epassport.SignInSteps.await;

import android.app.Activity;
import android.content.Intent;

import com.components.erp.AccountTest;
import com.components.erp.Steps;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.ServerUrls;

import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests do: reach a screen by its route, and sign in as the store's admin.
 */
final class ScreenSteps {
    private ScreenSteps() {
    }

    /**
     * Opens the screen the router starts for the URI. The hosts and route tables are loaded as the
     * app's start (BusinessInit) loads them, until that step joins the build.
     */
    static <T extends Activity> T route(String uri, Class<T> screen) throws InterruptedException {
        // The screen is opened from the very intent the router started.
        return Steps.open(screen, routed(uri, screen));
    }

    /** The intent the router starts the screen with. */
    static Intent routed(String uri, Class<? extends Activity> screen) throws InterruptedException {
        // Loaded on every call, so each test can route regardless of which ran before.
        loadHostsAndRoutes();
        // The router starts the screen from the application context; the intent is then taken from
        // the started activities.
        Router.build(uri).go(RuntimeEnvironment.getApplication());
        return Steps.started(screen);
    }

    /** With the web page route of the app's own route table (BusinessRouteTable). */
    static void loadHostsAndRoutes() {
        ServerUrls.loadEnvironment();
        Router.initialize(true);
        // The web-page route points to KNBActivity, so pages opened by route are found by that
        // class.
        Router.handleRouteTable(routes -> routes.put("sjst://erp.common/web", KNBActivity.class));
    }

    /** Signs in on the app's sign-in screen as the admin of tenant 100001 (store 200001). */
    static void signInAsAdmin() throws InterruptedException {
        signIn("100001", "admin", "Retail2024");
    }

    /** Signs in and loads the account's role, as the app's loading screen does after a sign-in. */
    static void signIn(String tenant, String login, String password) throws InterruptedException {
        loadHostsAndRoutes();
        AccountTest.signIn(tenant, login, password);
        // The role is loaded only after the sign-in broadcast; refreshing earlier would load it
        // for no account.
        await(() -> Steps.broadcast("passport.action.login.success"));
        AccountPermissionManager.getInstance().refreshPermissions();
        // Every account signed in here must come out as super admin, or this wait does not
        // succeed.
        await(AccountPermissionManager.getInstance()::isSuperAdmin);
    }
}
