/*
 * Receives a navigation result and hands its success flag straight to the report fragment's
 * refreshGroups, which decides what to redraw from it.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;

public final class ReportTabNavigationCallback implements NavigationManager.ResultCallback {

    private final ReportTabFragment fragment;

    public ReportTabNavigationCallback(ReportTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.refreshGroups(success);
    }
}
