package com.sankuai.erp.base.service.init.passport;

/**
 * The signed-in account as the base layer sees it; null values while nobody is signed in.
 */
public interface Passport {
    /**
     * Null-check every value, since a sign-out can come between two calls.
     */
    String getUserId();

    String getTenantNum();

    String getPoiId();
}
