/*
 * Passes the VersionInfo from an update check to the AboutActivity given at construction, which
 * displays it through showVersionInfo.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import com.meituan.android.uptodate.interfac.VersionInfoListener;
import com.meituan.android.uptodate.model.VersionInfo;

public final class AboutUpdateListener implements VersionInfoListener {
    private final AboutActivity activity;

    @Override
    public void onVersionInfo(VersionInfo versionInfo) {
        activity.showVersionInfo(versionInfo);
    }

    public AboutUpdateListener(AboutActivity activity) {
        this.activity = activity;
    }
}
