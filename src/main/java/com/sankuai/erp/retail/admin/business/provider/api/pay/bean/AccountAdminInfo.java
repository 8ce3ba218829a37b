/*
 * Plain bean that carries the account-management flag returned by RetailApi.getAccountAdminInfo,
 * with a setter and a getter for that string.
 */
package com.sankuai.erp.retail.admin.business.provider.api.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 账户管理权限信息
 *
 */
public class AccountAdminInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adminFlag;

    /**
     * If PatchProxy reports support, the call is dispatched; either way nothing else runs, so
     * adminFlag stays null until it is set.
     */
    public AccountAdminInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1a95075a0300ad14759c23cec3622cb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1a95075a0300ad14759c23cec3622cb", new Class[0], Void.TYPE);
        }
    }

    public void setAdminFlag(String adminFlag) {
        this.adminFlag = adminFlag;
    }

    public String getAdminFlag() {
        return this.adminFlag;
    }
}
