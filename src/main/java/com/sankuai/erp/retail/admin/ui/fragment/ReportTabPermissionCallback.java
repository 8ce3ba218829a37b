/*
 * On every permission change notification, asks the report fragment to reload its navigation
 * groups, since what it may show can change.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;

public final class ReportTabPermissionCallback implements PermissionChangeListener {

    private final ReportTabFragment fragment;

    public ReportTabPermissionCallback(ReportTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionChanged() {
        fragment.reloadNavigationGroups();
    }
}
