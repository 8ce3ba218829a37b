package com.sankuai.erp.retail.admin.screens;

import static com.meituan.epassport.SignInSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.components.erp.Steps;
import com.google.gson.JsonPrimitive;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.privacy.PrivacyHelper;
import com.sankuai.erp.retail.admin.business.privacy.activity.PrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The privacy protocol check the main screen's route runs: a super admin who has not signed the
 * newest protocol is asked once; after agreeing it is signed and not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /** The product's switches are static: the other tests run without the check. */
    @After
    public void productDefaults() {
        ErpConfig.features.remove("enableCheckPrivacy");
        ErpConfig.statusCode = 0;
    }

    @Test
    public void theProtocolIsSignedOnceAndNotAskedAgain() throws Exception {
        // Both switches are set before signing in; productDefaults resets them after the test.
        ErpConfig.features.put("enableCheckPrivacy", true);
        ErpConfig.statusCode = 1;
        ScreenSteps.signInAsAdmin();

        PrivacyHelper.showPrivacyDialog(RuntimeEnvironment.getApplication());
        Intent asked = Steps.started(PrivacyActivity.class);
        // The protocol number the dialog must carry is the newest in the server store.
        assertEquals("YS-2026-03", asked.getStringExtra("protocolNo"));
        PrivacyActivity dialog = Steps.open(PrivacyActivity.class, asked);
        dialog.findViewById(R.id.agree_privacy).performClick();
        assertTrue(dialog.isFinishing());
        // Signing reaches the server after the dialog closes, so the store is polled until account
        // 10001 lists the protocol.
        await(() -> Steps.store("screens").getAsJsonObject("signedProtocols")
                .getAsJsonArray("10001").contains(new JsonPrimitive("YS-2026-03")));

        PrivacyHelper.showPrivacyDialog(RuntimeEnvironment.getApplication());
        // A dialog that never comes cannot be awaited: about half a second (50 × 10 ms) of
        // main-looper runs gives a late start time to happen before asserting none did.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
