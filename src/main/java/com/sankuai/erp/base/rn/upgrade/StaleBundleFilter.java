/*
 * FileFilter holding the new version directory and the in-use bundle's directory; accept returns
 * true only for those paths or null, and installBundle hands it to
 * FileUtils2.clearDirectoryFiltered.
 */
package com.sankuai.erp.base.rn.upgrade;

import java.io.File;
import java.io.FileFilter;

public final class StaleBundleFilter implements FileFilter {
    private final File bundleDir;
    private final File currentBundleDir;

    public StaleBundleFilter(File bundleDir, File currentBundleDir) {
        this.bundleDir = bundleDir;
        this.currentBundleDir = currentBundleDir;
    }

    @Override
    public boolean accept(File file) {
        return ReactUpgradeWorker.BundleUpgrader.isKeptBundleFile(bundleDir, currentBundleDir, file);
    }
}
