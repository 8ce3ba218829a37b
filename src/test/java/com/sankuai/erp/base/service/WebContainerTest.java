package com.sankuai.erp.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.base.service.knb.fragment.KNBFragment;
import com.sankuai.erp.base.service.knb.receiver.KnbJumpReceiver;
import com.sankuai.erp.base.service.knb.receiver.KnbReceiver;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * Depth-first search for the first WebView under the given view. It returns null when the
     * subtree holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webRouteLoadsItsPageAndHandsAppLinksAndActionsToTheApp() throws Exception {
        String page = TestRetailApplication.SERVER.url() + "/commodity.html?poiId=7";
        // The page URL travels as a query parameter of the web route. Uri.Builder percent-encodes
        // it, so the page's own "?poiId=7" survives and is loaded whole.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("sjst://erp.common/web").buildUpon()
                .appendQueryParameter("url", page).build());
        KNBActivity activity = Robolectric.buildActivity(KNBActivity.class, route).setup().get();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // URLs that are not the app's own stay in the container (false). The app's own scheme is
        // taken over (true) and sent on as a jump broadcast.
        KNBFragment container = (KNBFragment) activity.getSupportFragmentManager().findFragmentById(R.id.knb_container);
        assertFalse("web pages load in the container", container.shouldOverrideUrlLoading("https://example.org/a"));
        assertTrue(container.shouldOverrideUrlLoading("retailadmin://erp.retail/tablecard"));
        // Index 0 assumes no other broadcast was recorded earlier in this test.
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(KnbJumpReceiver.ACTION_JUMP, jump.getAction());
        assertEquals("retailadmin://erp.retail/tablecard", jump.getStringExtra(KnbJumpReceiver.EXTRA_URL));

        List<String> actions = new ArrayList<>();
        KnbReceiver.addActionListener((action, data) -> actions.add(action + "=" + data));
        // what the page's script calls: KNB.sendAction(action, data)
        Object bridge = shadowOf(webView).getJavascriptInterface("KNB");
        // The bridge's class need not be public, so the method is made accessible before the
        // reflective call.
        Method sendAction = bridge.getClass().getMethod("sendAction", String.class, String.class);
        sendAction.setAccessible(true);
        sendAction.invoke(bridge, "show_bottom_bar", "true");
        // Listeners hear the action only after the main looper runs, so it is idled before the
        // list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("show_bottom_bar=true"), actions);
    }
}
