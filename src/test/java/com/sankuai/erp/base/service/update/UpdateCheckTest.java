package com.sankuai.erp.base.service.update;

import static com.meituan.epassport.SignInSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.components.erp.biz.activity.LoginActivity;
import com.components.erp.lib.base.AccountManager2;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.update.activity.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The daily update check against the stand-in update server, whose newest release is 3 (optional)
 * after 2 (forced): an app older than a forced release must update, a newer one may, the newest
 * is told nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private Application app;

    @Before
    public void freshManager() throws Exception {
        // The manager is made once per class loader; each test's application needs its own.
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Must run before anything calls getInstance(), or that call returns a manager holding the
        // previous test's application.
        instance.set(null, new UpdateManager());
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits for one more check after the ones asked: the update service answers in order, so
     * when this answer is in, the earlier checks have done all they do.
     */
    private Intent afterChecks() throws InterruptedException {
        // An array so the callback lambda can set it.
        boolean[] answered = {false};
        UpdateManager.getInstance().requestUpdateCheck(info -> answered[0] = true);
        await(() -> answered[0]);
        // This is null when the checks started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent dailyCheck(int installedVersion) throws InterruptedException {
        // versionCode is static and read by the check, so each call sets it. With 2 forced and 3
        // newest, installed 1 gets a forced update, 2 an optional one, and 3 nothing.
        BaseConfig.versionCode = installedVersion;
        UpdateManager.getInstance().checkDailyUpdate();
        return afterChecks();
    }

    private static String text(UpdateActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signInScreenFindsForcedUpdateThatLeavesNoWayBackAndInstalls() throws Exception {
        BaseConfig.versionCode = 1;
        AccountManager2.getInstance().login();
        Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Half a second of main-looper time lets the sign-in screen begin its own check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent shown = afterChecks();
        assertEquals(UpdateActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getBooleanExtra("forceUpdate", false));
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, shown).setup().get();
        assertEquals("新增库存盘点；商品列表支持按条码搜索", text(screen, R.id.tv_change_log));
        assertEquals(View.GONE, screen.findViewById(R.id.cancel_update).getVisibility());
        // A forced update ignores back, so the screen stays.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // The download needs the storage permissions granted before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.start_update).performClick();
        // The button turns to install once the download completes.
        await(() -> text(screen, R.id.start_update).equals("立即安装"));
        assertEquals("100%", text(screen, R.id.tv_update_progress));
        screen.findViewById(R.id.start_update).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The second tap starts the installer for the downloaded package, matched by its MIME
        // type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void optionalUpdateShowsOncePerDayAndCanBeLeft() throws Exception {
        Intent shown = dailyCheck(2);
        assertFalse(shown.getBooleanExtra("forceUpdate", true));
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, shown).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancel_update).getVisibility());
        screen.findViewById(R.id.cancel_update).performClick();
        assertTrue(screen.isFinishing());

        // A second daily check on the same day shows nothing, so an optional update appears once
        // per day.
        assertNull(dailyCheck(2));
    }

    @Test
    public void noNewerReleaseShowsNothing() throws Exception {
        // Version 3 is the newest, so there is neither a screen nor a toast.
        assertNull(dailyCheck(3));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
