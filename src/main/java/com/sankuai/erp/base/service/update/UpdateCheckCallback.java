/*
 * Carries the silent and daily flags chosen when a check starts and hands them, with the returned
 * VersionInfo, to UpdateManager.handleVersionInfo, so each request keeps its own flags.
 */
package com.sankuai.erp.base.service.update;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * 检查更新回调
 *
 */
public final class UpdateCheckCallback implements com.meituan.android.uptodate.interfac.VersionInfoListener {
    
    private final UpdateManager manager;
    private final boolean silent;
    private final boolean daily;
    
    public UpdateCheckCallback(UpdateManager manager, boolean silent, boolean daily) {
        this.manager = manager;
        this.silent = silent;
        this.daily = daily;
    }
    
    @Override
    public void onVersionInfo(VersionInfo versionInfo) {
        manager.handleVersionInfo(silent, daily, versionInfo);
    }
}
