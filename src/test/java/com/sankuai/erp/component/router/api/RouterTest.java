package com.sankuai.erp.component.router.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.annotation.Route;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private static final String PAGE = "retailadmin://erp.retail/router_test";

    /**
     * The route names the interceptor "TestGate", which setUp binds to Gate through
     * INTERCEPTOR_TYPES.
     */
    @Route(value = PAGE, interceptors = "TestGate")
    public static class Page extends Activity {
        @InjectParam
        public String title;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fills the @InjectParam fields from the intent through the injector below.
            Router.injectParams(this);
        }
    }

    /** Found by the router under Page's name + "$$Router$$ParamInjector". */
    public static class Page$$Router$$ParamInjector implements ParamInjector {
        @Override
        public void inject(Object target) {
            Page page = (Page) target;
            // A "title" extra overrides the field; without one, the field keeps its value.
            page.title = page.getIntent().getExtras().getString("title", page.title);
        }
    }

    @Interceptor("TestGate")
    public static class Gate implements RouteInterceptor {
        /**
         * The router creates Gate from its class, so the test steers it through this static field,
         * reset in setUp.
         */
        static boolean closed;

        @Override
        public boolean intercept(Context context, RouteRequest request) {
            // Returning true swallows the route.
            return closed;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the router alone: without the sign-in gate the app's start adds
        Router.getGlobalInterceptors().clear();
        Router.initialize(true);
        // Only this page is in the route table.
        Router.handleRouteTable(routes -> routes.put(PAGE, Page.class));
        Router.INTERCEPTOR_TYPES.put("TestGate", Gate.class);
        Gate.closed = false;
    }

    @Test
    public void routeStartsItsActivityWithQueryAndAddedExtrasInjected() {
        // Query values arrive as string extras ("id" gives "7"), while with() adds typed extras.
        // The percent-encoded title reaches the page decoded.
        Router.build(PAGE + "?title=%E8%AE%BE%E7%BD%AE&id=7").with("from", 3).go(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Page.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals(3, intent.getIntExtra("from", 0));
        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK, which the
        // router adds.
        assertTrue("started from the application", (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // create() alone runs onCreate, which is enough for injection.
        Page page = Robolectric.buildActivity(Page.class, intent).create().get();
        assertEquals("设置", page.title);
    }

    @Test
    public void globalInterceptorSwallowsTheRouteUnlessSkipped() {
        RouteInterceptor swallow = (context, request) -> true;
        Router.addGlobalInterceptor(swallow);
        try {
            Router.build(PAGE).go(app);
            assertNull(shadowOf(app).getNextStartedActivity());
            Router.build(PAGE).skipInterceptors().go(app);
            assertEquals(Page.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Removed in finally so a failed assertion does not leave a swallowing interceptor for
            // later tests.
            Router.getGlobalInterceptors().remove(swallow);
        }
    }

    @Test
    public void namedInterceptorOfTheRouteSwallowsUnlessSkippedByName() {
        Gate.closed = true;
        Router.build(PAGE).go(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Skipping by name bypasses only that interceptor.
        Router.build(PAGE).skipInterceptors("TestGate").go(app);
        assertEquals(Page.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownRouteStartsNothing() {
        Router.build("retailadmin://erp.retail/nowhere?x=1").go(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        // An unknown route starts nothing and shows a toast containing "route not found".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("route not found"));
    }
}
