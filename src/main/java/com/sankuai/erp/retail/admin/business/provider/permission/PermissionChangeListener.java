/*
 * Notified each time a fetch stores a new permission set.
 */
package com.sankuai.erp.retail.admin.business.provider.permission;

public interface PermissionChangeListener {
    void onPermissionChanged();
}
