/*
 * Shared FileFilter that accepts only files whose names match BundleUpgrader's bundle-name
 * pattern; findBundleFile uses it.
 */
package com.sankuai.erp.base.rn.upgrade;

import java.io.File;
import java.io.FileFilter;

public final class BundleFileFilter implements FileFilter {
    public static final FileFilter bundleFilter = new BundleFileFilter();

    @Override
    public boolean accept(File file) {
        return ReactUpgradeWorker.BundleUpgrader.isBundleFile(file);
    }
}
