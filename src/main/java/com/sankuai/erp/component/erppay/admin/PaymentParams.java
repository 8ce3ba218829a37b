/*
 * Holds the poi id, login token, app info, version code and version that PaymentHeaders and
 * PaymentQueryParams read through static getters taking the instance as an argument.
 */
package com.sankuai.erp.component.erppay.admin;

public class PaymentParams {
    private String poiId;
    private String token;
    private String appInfo;
    private int versionCode;
    private String version;

    /**
     * Each getter reads its argument's field directly, so passing null throws
     * NullPointerException.
     */
    public static String getPoiId(PaymentParams paymentParams) {
        return paymentParams.poiId;
    }

    public static String getToken(PaymentParams paymentParams) {
        return paymentParams.token;
    }

    public static String getAppInfo(PaymentParams paymentParams) {
        return paymentParams.appInfo;
    }

    public static int getVersionCode(PaymentParams paymentParams) {
        return paymentParams.versionCode;
    }

    public static String getVersion(PaymentParams paymentParams) {
        return paymentParams.version;
    }
}
