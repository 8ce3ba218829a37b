package com.sankuai.erp.base.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.AccountTest;
import com.meituan.epassport.SignInSteps;
import com.sankuai.erp.base.rn.activity.ReactFragmentActivity;
import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.fragment.ReactFragment;
import com.sankuai.erp.base.rn.fragment.ReactHolderFragment;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.TestRetailApplication;
import com.sankuai.erp.retail.admin.rn.R;
import com.sankuai.erp.retail.admin.rn.RnRouteFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * These tests drive the app's real router, React host and web page in Robolectric, with the user
 * signed in first.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPageTest {
    private ActivityController<ReactFragmentActivity> controller;

    /**
     * Every test calls open(), which sets controller. A test that did not would fail here.
     */
    @After
    public void tearDown() {
        // The IO scheduler hook is global to RxJava, so it is cleared before the next test starts.
        RxJavaHooks.reset();
        controller.pause().stop().destroy();
    }

    @Test
    public void rnRouteShowsTheWebPageBuiltFromItsBackUrl() throws Exception {
        ReactFragmentActivity activity = open(RnRouteFactory.poiUrl);

        assertEquals("PoiPage", activity.module);
        assertWebPage(holder(activity), "/storeinfo.html");
    }

    @Test
    public void engineThatCreatesNoContextHandsTheRnPageOverToTheWebPage() throws Exception {
        // The engine and bundle manager are reset before the page opens, so the RN check below
        // starts from an unchecked engine.
        RnTestState.newProcess();
        ReactHolderFragment holder = holder(open(RnRouteFactory.paymentUrl));
        TestScheduler io = new TestScheduler();
        // The hook is set after open(), so only work started by handleRnAvailable is queued here.
        // None of it runs until triggerActions().
        RxJavaHooks.setOnIOScheduler(scheduler -> io);

        holder.handleRnAvailable(true);
        // With the IO work held back, the RN page and its loading dialog are shown and still
        // waiting.
        ShadowLooper.idleMainLooper();
        assertTrue(page(holder) instanceof ReactFragment);
        assertTrue("loading", ShadowDialog.getLatestDialog().isShowing());
        io.triggerActions();
        ShadowLooper.idleMainLooper();

        // After the IO work runs, the installed bundle is the built-in 1.0.0 and the engine has
        // failed. The holder then swaps in the web page and closes the dialog.
        assertEquals("1.0.0", ReactBundleManager.getInstance().getBundleInfo().getBundleVersion());
        assertTrue(ReactNativeEngine.getInstance().isFailed());
        assertWebPage(holder, "/payment.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A signed-in user (whose tenant has a store) opens the route. */
    private ReactFragmentActivity open(String route) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AccountTest.signIn("100001", "admin", "Retail2024");
        AccountManager2 account = AccountManager2.getInstance();
        // Waits until the account has both a token and a bound store, so the route opens for a
        // signed-in user.
        SignInSteps.await(() -> account.hasToken() && account.hasBindPoi());
        // Earlier starts are dropped, so the next started activity is the one this route launches.
        shadowOf(app).clearNextStartedActivities();
        Router.initialize(false);
        Router.build(route).go(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(ReactFragmentActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static ReactHolderFragment holder(ReactFragmentActivity activity) {
        return (ReactHolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rn_common_content);
    }

    private static Fragment page(ReactHolderFragment holder) {
        return holder.getChildFragmentManager().findFragmentById(R.id.rn_common_frag_content);
    }

    private static void assertWebPage(ReactHolderFragment holder, String backUrl) {
        Fragment page = page(holder);
        assertTrue(String.valueOf(page), page instanceof KNBFragment);
        String url = page.getArguments().getString(KNBFragment.ARG_URL);
        // The URL must be the server URL plus backUrl plus "?". For example, ".../payment.html?"
        // followed by a query.
        assertTrue(url, url.startsWith(TestRetailApplication.SERVER.url() + backUrl + "?"));
        // The web view is the first child of the page's root view. It must have loaded exactly the
        // URL passed in the arguments.
        assertEquals(url, shadowOf((android.webkit.WebView) ((android.view.ViewGroup) page.getView()).getChildAt(0)).getLastLoadedUrl());
    }
}
