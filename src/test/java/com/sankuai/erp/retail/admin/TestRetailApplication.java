package com.sankuai.erp.retail.admin;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * The host's part of the app's start under Robolectric, which creates this class in place of
 * {@link RetailApplication}: each test gets a new application in the same class loader, so the
 * leak watcher installed by the previous one is forgotten first.
 */
public class TestRetailApplication extends RetailApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
