/*
 * Holds the three summary amounts of the stock report as strings, exposed through getters and
 * setters with no conversion or checks.
 */
package com.sankuai.erp.retail.admin.business.provider.navigation.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 进销存报表的总金额实体类
 */
public class StockReportSummaryBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 总进货金额
     */
    private String purchaseAmount;
    /**
     * 总退货金额
     */
    private String refundAmount;
    /**
     * Kept as text like the other two amounts; nothing here derives it from the purchase and
     * refund amounts.
     */
    private String totalAmount;

    public StockReportSummaryBean() {
        // Robust patch hook: when a loaded patch claims this constructor, the patched body runs
        // instead of this one.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d87f586a82cd3212b3f884bfba5e658", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d87f586a82cd3212b3f884bfba5e658", new Class[0], Void.TYPE);
        }
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
