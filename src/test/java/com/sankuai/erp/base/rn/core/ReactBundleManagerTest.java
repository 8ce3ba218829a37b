package com.sankuai.erp.base.rn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.erp.base.rn.RnTestState;
import com.sankuai.erp.base.rn.core.bean.ReactBundleInfo;
import com.sankuai.erp.base.rn.utils.FileUtils2;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The rules of the installed bundle: the built-in one is unpacked on the first start of an app
 * version, a hot-updated one is used while its content matches its hash, and an update must be
 * newer and fit this engine and this app.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactBundleManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReactBundleManager manager;
    private File builtIn;

    @Before
    public void setUp() throws IOException {
        // Fresh singletons, so initBundle reads the records again and unpacks the built-in bundle.
        // The builtIn path below depends on that.
        RnTestState.newProcess();
        manager = ReactBundleManager.getInstance();
        assertTrue(manager.initBundle());
        builtIn = new File(FileUtils2.getSubDirectory(app, "rn/default"), "index.android.bundle");
    }

    @Test
    public void newAppVersionWipesHotUpdatedBundles() throws IOException {
        File updated = installUpdate("1.0.1");
        // versionCode is a static that other tests read. It is restored in finally even if
        // restart() throws.
        int versionCode = BaseConfig.versionCode;
        try {
            BaseConfig.versionCode = versionCode + 1;
            restart();
        } finally {
            BaseConfig.versionCode = versionCode;
        }

        // A higher version code deletes the hot-updated files, and the built-in 1.0.0 is reported
        // again.
        assertFalse(updated.exists());
        assertEquals("1.0.0", manager.getBundleInfo().getBundleVersion());
        assertEquals("1.0.0", DeviceInfo.bundleVersion);
    }

    @Test
    public void hotUpdatedBundleIsUsedOnlyWhileItsContentMatchesItsHash() throws IOException {
        File updated = installUpdate("1.0.1");
        restart();
        assertEquals("1.0.1", DeviceInfo.bundleVersion);

        // Appending (the true argument) changes the content, so its hash no longer matches the
        // saved record.
        try (FileWriter out = new FileWriter(updated, true)) {
            out.write("// changed on disk");
        }
        restart();
        assertEquals("built-in bundle instead", "1.0.0", DeviceInfo.bundleVersion);
    }

    @Test
    public void anUpdateMustBeNewerAndFitThisEngineAndApp() {
        // The baseline is engine 0.54.3 and app 1.0.0, and it is accepted. Each line below changes
        // one field and is rejected.
        assertTrue(manager.checkBundle(candidate("1.0.1", "0.54.3", "1.0.0", false)));
        assertFalse("not newer", manager.checkBundle(candidate("1.0.0", "0.54.3", "1.0.0", false)));
        assertFalse("other engine", manager.checkBundle(candidate("1.0.1", "0.55.0", "1.0.0", false)));
        assertFalse("newer app needed", manager.checkBundle(candidate("1.0.1", "0.54.3", "1.1.0", false)));
        assertFalse("debug bundle", manager.checkBundle(candidate("1.0.1", "0.54.3", "1.0.0", true)));
        // Only a version strictly above the installed 1.0.0 needs an upgrade. An equal or lower
        // one does not.
        assertTrue(manager.needUpgrade("1.0.1"));
        assertFalse(manager.needUpgrade("1.0.0"));
        assertFalse(manager.needUpgrade("0.9.9"));
    }

    /** The next start of the app: a new process reads the installed bundle's record again. */
    private void restart() throws IOException {
        RnTestState.newProcess();
        manager = ReactBundleManager.getInstance();
        manager.initBundle();
    }

    private ReactBundleInfo candidate(String version, String rnVersion, String nativeVersion, boolean dev) {
        // The last argument is the debug flag. The hash is left empty.
        ReactBundleInfo info = new ReactBundleInfo("retailadm", version, builtIn.getPath(), "", dev);
        info.setBundleReliantRNVersion(rnVersion);
        info.setBundleReliantNativeVersion(nativeVersion);
        return info;
    }

    /** What the update worker leaves after installing a bundle: its files and its record. */
    private File installUpdate(String version) throws IOException {
        File dir = new File(FileUtils2.getSubDirectory(app, "rn/update"), version);
        // The built-in directory is copied, so the content and the parsed record match. Only the
        // version is then changed.
        FileUtils2.copyDirectory(builtIn.getParentFile(), dir);
        ReactBundleInfo info = manager.parseBundleInfo(dir);
        info.setBundleVersion(version);
        manager.saveUpdateInfo(info);
        return new File(dir, "index.android.bundle");
    }
}
