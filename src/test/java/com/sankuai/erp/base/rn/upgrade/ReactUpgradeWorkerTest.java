package com.sankuai.erp.base.rn.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.components.erp.AccountTest;
import com.components.erp.lib.base.AccountManager2;
import com.meituan.epassport.SignInSteps;
import com.sankuai.erp.base.rn.RnTestState;
import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.utils.FileUtils2;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.retail.admin.TestRetailApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The update worker against the stand-in server: it checks the installed bundle's version, and
 * downloads, verifies and installs the bundle the server offers when that one is newer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactUpgradeWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler io = new TestScheduler();
    private JsonObject published;

    @Before
    public void setUp() throws Exception {
        published = TestRetailApplication.SERVER.store.getAsJsonObject("rn").getAsJsonArray("bundles").get(0).getAsJsonObject();
        RnTestState.newProcess();
        AccountTest.signIn("100001", "admin", "Retail2024");
        SignInSteps.await(AccountManager2.getInstance()::hasToken);
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ReactBundleManager.getInstance().initBundle();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void newerBundleOfferedAfterTheEngineStartsIsDownloadedVerifiedAndInstalled() throws Exception {
        ReactUpgradeWorker.getInstance().checkUpdate();
        io.advanceTimeBy(15, TimeUnit.SECONDS);

        await(() -> !new File(app.getFilesDir(), "rn/download").exists());
        assertEquals("1.0.1", PreferenceUtils.getCommonPreferences().getString("rn-update_version", null));
        File installed = new File(FileUtils2.getSubDirectory(app, "rn/update/1.0.1"), "index.android.bundle");
        assertEquals(published.get("js").getAsString(), new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void bundleWhoseDownloadDoesNotMatchTheOfferedMd5IsRejected() throws Exception {
        published.addProperty("md5", "0123456789abcdef0123456789abcdef");
        new ReactUpgradeWorker.BundleUpgrader().startUpdate();

        await(() -> logged("md5 verified error"));
        assertNull(PreferenceUtils.getCommonPreferences().getString("rn-update_version", null));
        assertFalse(new File(app.getFilesDir(), "rn/update/1.0.1").exists());
    }

    @Test
    public void bundleNoNewerThanTheInstalledOneIsNotDownloaded() {
        published.addProperty("version", "1.0.0");
        new ReactUpgradeWorker.BundleUpgrader().startUpdate();

        assertFalse(new File(app.getFilesDir(), "rn/download").exists());
        assertNull(PreferenceUtils.getCommonPreferences().getString("rn-update_version", null));
    }

    @Test
    public void bundleThatCannotBeWrittenIsReportedAsAFailedDownload() throws Exception {
        File notADirectory = new File(app.getFilesDir(), "occupied");
        assertTrue(notADirectory.createNewFile());
        AtomicReference<Exception> failure = new AtomicReference<>();
        new BundleDownloader().download(TestRetailApplication.SERVER.url() + "/appupdate/rn/bundle/retailadm-1.0.1.zip",
                new File(notADirectory, "bundle.zip"), new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        failure.set(e);
                    }

                    @Override
                    public void onProgress(String status, Integer done, Integer total) {
                    }
                });

        await(() -> failure.get() instanceof IOException);
    }

    /** The download runs on OkHttp's own thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactUpgradeWorker")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
