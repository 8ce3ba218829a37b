/*
 * Holds an AccountInfo together with an account status code, a reject reason and a merchant id,
 * reached through plain getters and setters that check nothing.
 */
package com.sankuai.erp.component.erppay.admin.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountIn {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AccountInfo accountInfo;
    /**
     * Int fields start at 0, so an unset status or merchant id reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int accountStatus;
    private String rejectReason;
    private int merchantId;

    public AccountIn() {
        // When PatchProxy reports a patch, the dispatch runs and the constructor then ends, since
        // it has no other body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02a6b7b4c21187528cef21c40c01270f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02a6b7b4c21187528cef21c40c01270f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns null until setAccountInfo is called.
     */
    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo2) {
        this.accountInfo = accountInfo2;
    }

    public int getAccountStatus() {
        return this.accountStatus;
    }

    public void setAccountStatus(int accountStatus2) {
        this.accountStatus = accountStatus2;
    }

    public String getRejectReason() {
        return this.rejectReason;
    }

    public void setRejectReason(String rejectReason2) {
        this.rejectReason = rejectReason2;
    }

    public int getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(int merchantId2) {
        this.merchantId = merchantId2;
    }
}
