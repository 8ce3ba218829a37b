package com.meituan.erp.staffsdk.net.bean;

/**
 * Whether the signed-in account's store is settled, and which store.
 */
public class StaffSettleResultBean {
    /**
     * Has no accessors; only Gson's reflection fills these. poiId is text here, unlike the int
     * elsewhere.
     */
    private boolean success;
    private String poiId;
}
