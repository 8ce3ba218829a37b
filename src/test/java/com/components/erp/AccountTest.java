package com.components.erp;

import static com.components.erp.Steps.broadcast;
import static com.meituan.epassport.SignInSteps.await;
import static com.meituan.epassport.SignInSteps.type;
import static com.components.erp.Steps.open;
import static com.components.erp.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.components.erp.biz.activity.BindPoiActivity;
import com.components.erp.biz.activity.LoginActivity;
import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.passport.activity.BindTipActivity;
import com.sankuai.erp.base.service.passport.PassportConfigProvider;
import com.sankuai.erp.settle.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account facade as the app's start sets it up: signing in on the app's sign-in screen,
 * the store binding state, signing out and the "no store" gate.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AccountManager2 account = AccountManager2.getInstance();

    /** Opens the app's sign-in screen the way the app asks for it and signs in there. */
    public static LoginActivity signIn(String tenant, String login, String password) throws InterruptedException {
        // login() is expected to start the sign-in screen with FLAG_ACTIVITY_CLEAR_TASK.
        AccountManager2.getInstance().login();
        Intent intent = started(LoginActivity.class);
        // The flag makes the sign-in screen replace the whole back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity screen = open(LoginActivity.class, intent);
        type(screen, R.id.tenant, tenant);
        type(screen, R.id.username, login);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.login_btn).performClick();
        return screen;
    }

    @Test
    public void signingInOnTheAppsScreenLearnsTheTenantsStore() throws Exception {
        assertTrue(account.getConfig() instanceof PassportConfigProvider);
        assertFalse(account.hasToken());

        signIn("100001", "admin", "Retail2024");
        // Sign-in finishes asynchronously, so the test waits for the success broadcast before
        // reading state.
        await(() -> broadcast("passport.action.login.success"));

        assertTrue(account.hasToken());
        // The tenant typed becomes the part key. This tenant's account is expected to bring store
        // 200001.
        assertEquals("100001", account.getPartKey());
        assertTrue(account.hasBindPoi());
        assertEquals("200001", account.getPoiId());
    }

    @Test
    public void signingOutForgetsTheSession() throws Exception {
        signIn("100004", "keeper", "Keeper2024");
        // Waits for the token, since login state is set asynchronously.
        await(account::hasToken);

        account.logout();

        assertFalse(account.hasToken());
        // broadcast reports whether the logout action was sent.
        assertTrue(broadcast("passport.action.logout"));
    }

    @Test
    public void anAccountWithoutAStoreIsHeldAtTheBindTipUntilItBindsOne() throws Exception {
        signIn("100004", "keeper", "Keeper2024");
        await(() -> broadcast("passport.action.login.success"));
        // This account has no store.
        assertFalse(account.hasBindPoi());

        account.showBindTip();
        BindTipActivity tip = open(BindTipActivity.class, started(BindTipActivity.class));
        tip.onBackPressed();
        // Back must not finish the tip: an account without a store cannot leave it.
        assertFalse(tip.isFinishing());

        tip.findViewById(R.id.bind_tip_bind).performClick();
        // The bind button is expected to start BindPoiActivity.
        started(BindPoiActivity.class);
    }
}
