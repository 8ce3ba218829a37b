/*
 * Carries an account's permission response: an account id, a role type and a list of
 * AccountPermission entries, with plain accessors. Equality and hashing consider only the role
 * type and the list, so responses for different account ids with the same role and permissions
 * compare equal. The list is compared with List.equals, which is order-sensitive and relies on
 * AccountPermission.equals for each element. As in the entry class, the constructor and the
 * overridden methods defer to a Robust patch when PatchProxy reports one.
 */
package com.sankuai.erp.retail.admin.business.provider.permission.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AccountPermissionResBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int accountId;
    private int roleType;
    // 权限列表
    private List<AccountPermission> permissions;

    public AccountPermissionResBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4175fc93f6bd1fc1623d83d947296e1e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4175fc93f6bd1fc1623d83d947296e1e", new Class[0], Void.TYPE);
        }
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this bean's equality
     * and hash.
     */
    public List<AccountPermission> getPermissions() {
        return permissions;
    }

    /**
     * Stores the caller's list reference; later changes to that list show through this bean.
     */
    public void setPermissions(List<AccountPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int hashCode() {
        // Hashes the role type and the permission list, the fields compared by equals.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73439dea259c7dc4f54d56e08fd32032", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73439dea259c7dc4f54d56e08fd32032", new Class[0], Integer.TYPE)).intValue();
        }
        // Example: roleType 3 with a null list hashes to 93; with a list, its List.hashCode is
        // added, which changes with element order and each element's hash.
        return 31 * roleType + (permissions != null ? permissions.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f4d04c04000ac88958c535d1ba8609e7", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f4d04c04000ac88958c535d1ba8609e7", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (null == obj) {
            return false;
        } else {
            if (obj instanceof AccountPermissionResBean) {
                AccountPermissionResBean other = (AccountPermissionResBean) obj;
                // Role type is compared first, so beans with different roles are rejected before
                // any list work.
                if (other.roleType != roleType) {
                    return false;
                }
                // Both lists null counts as equal; an empty list and a null list are treated as
                // different.
                if (other.permissions == null && permissions == null) {
                    return true;
                }
                if (other.permissions == null || permissions == null) {
                    return false;
                }
                // Order matters: lists [A, B] and [B, A] make the beans unequal even with the same
                // entries.
                return permissions.equals(other.permissions);
            }
            return false;
        }
    }
}
