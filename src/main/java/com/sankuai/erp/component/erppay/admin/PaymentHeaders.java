/*
 * Builds the same six request headers as PaymentBinder's header map, taking the values from a
 * PaymentParams. It fills itself in the constructor, so the object can be passed directly wherever
 * a header map is expected.
 */
package com.sankuai.erp.component.erppay.admin;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class PaymentHeaders extends HashMap<String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PaymentParams paymentParams;

    public PaymentHeaders(PaymentParams paymentParams) {
        this.paymentParams = paymentParams;
        // A null paymentParams throws NullPointerException at the first getter, before any header
        // is added.
        put("Cookie", "login_token=" + PaymentParams.getToken(this.paymentParams));
        put("poiId", String.valueOf(PaymentParams.getPoiId(this.paymentParams)));
        put("appInfo", PaymentParams.getAppInfo(this.paymentParams));
        put("platform", "2");
        put("versionCode", String.valueOf(PaymentParams.getVersionCode(this.paymentParams)));
        put("version", PaymentParams.getVersion(this.paymentParams));
    }
}
