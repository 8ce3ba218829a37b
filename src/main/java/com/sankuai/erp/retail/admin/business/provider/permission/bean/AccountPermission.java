/*
 * Holds one permission entry of an account: an operation code, a decorator type and value, and a
 * platform flag, each with a plain getter and setter. Equality and hashing use only the operation,
 * the decorator type and the decorator value, so entries that differ only in platform count as the
 * same permission in list comparisons or hash-based collections. The constructor, hashCode and
 * equals each first ask the Robust PatchProxy whether a patch is registered on
 * changeQuickRedirect, and if so return the patch's result instead of running their own body.
 */
package com.sankuai.erp.retail.admin.business.provider.permission.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountPermission {
    /**
     * Static Robust redirect consulted by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //    操作码
    private String operation;
    //  权限信息装饰类型
    private int decorateType;
    //  权限装饰器值
    private String decorateValue;

    //  平台标识
    private int platform;

    public AccountPermission() {
        // Whether or not a patch runs here, the fields start at Java defaults: null strings and 0
        // for both ints.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7da5127b38ca1bc7a6c1145d61a12fa", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7da5127b38ca1bc7a6c1145d61a12fa", new Class[0], Void.TYPE);
        }
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public String getDecorateValue() {
        return decorateValue;
    }

    public void setDecorateValue(String decorateValue) {
        this.decorateValue = decorateValue;
    }

    /**
     * Platform is carried with the entry but plays no part in equals or hashCode.
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares: decorator type, operation and decorator
        // value.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0672685ae0d5d3ba89864613f003cc4a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0672685ae0d5d3ba89864613f003cc4a", new Class[0], Integer.TYPE)).intValue();
        }
        // Example: decorateType 2 with null operation and null decorateValue gives 31 * (31 * 2 +
        // 0) + 0 = 1922.
        int result = decorateType;
        // A null string adds 0, which keeps the hash consistent with TextUtils.equals treating two
        // nulls as equal.
        result = 31 * result + (operation != null ? operation.hashCode() : 0);
        result = 31 * result + (decorateValue != null ? decorateValue.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9dbcaa856d652f222762f3acf217e98f", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9dbcaa856d652f222762f3acf217e98f", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (null == obj) {
            return false;
        } else {
            // The instanceof test also accepts subclasses, which are compared on the same three
            // fields.
            if (obj instanceof AccountPermission) {
                AccountPermission other = (AccountPermission) obj;
                // TextUtils.equals treats two nulls as equal but null and an empty string as
                // different, so an unset operation does not match an empty one.
                if (decorateType != other.decorateType || !TextUtils.equals(operation, other.operation) || !TextUtils.equals(decorateValue, other.decorateValue)) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }
}
