/*
 * Response bean for PayApi.getAccountStatus that holds the numeric account status and derives from
 * it whether a bank card is unbound.
 */
package com.sankuai.erp.retail.admin.business.provider.api.pay.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * AccountInfo
 *
 */
public class AccountStatusResBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int accountStatus;

    public AccountStatusResBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c869ac8d72129100d859a5243033a332", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c869ac8d72129100d859a5243033a332", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only for status 0 or 4. For example, 4 gives true and 1 gives false. Because an int
     * field defaults to 0, a bean whose status was never set also reports unbound.
     */
    public boolean isUnBindBank() {
        return this.accountStatus == 0 || this.accountStatus == 4;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }
}
