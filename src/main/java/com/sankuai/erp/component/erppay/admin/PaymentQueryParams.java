/*
 * Builds a two-entry query map of appId and the poiId taken from PaymentParams.
 */
package com.sankuai.erp.component.erppay.admin;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class PaymentQueryParams extends HashMap<String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final PaymentParams paymentParams;

    public PaymentQueryParams(PaymentParams paymentParams, String appId) {
        this.paymentParams = paymentParams;
        this.appId = appId;
        put("appId", this.appId);
        // poiId is stored as it is, so a null stays null here, whereas PaymentHeaders turns it
        // into the text "null".
        put("poiId", PaymentParams.getPoiId(this.paymentParams));
    }
}
