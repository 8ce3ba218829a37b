/*
 * Receives whether a permission fetch succeeded; false also covers having no token.
 */
package com.sankuai.erp.retail.admin.business.provider.permission;

public interface PermissionCallback {
    void onResult(boolean success);
}
