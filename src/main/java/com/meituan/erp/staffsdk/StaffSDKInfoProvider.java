package com.meituan.erp.staffsdk;

import com.sankuai.meituan.retrofit2.Interceptor;

/**
 * The host's facts the staff SDK sends with its requests and decides its screens by.
 */
public abstract class StaffSDKInfoProvider {
    /** The platform code sent in the cookie. */
    public abstract int getPlatform();

    /** The device type header; -1 leaves the header off. */
    public abstract int getDeviceType();

    /** The business type every staff request names. */
    public abstract int getBusinessType();

    public abstract String getUuid();

    /** The version query parameter {@code v}. */
    public abstract String getVersionParam();

    /** The source query parameter {@code s}. */
    public abstract String getSourceParam();

    /** The user identification header {@code siua}. */
    public abstract String getSiua();

    /** The app's name, the head of the user agent. */
    public abstract String getAppName();

    /** The client: 100 has no ranks, 101 has avatars. */
    public abstract int getClientType();

    /** The host's own interceptor for staff requests, or null. */
    public abstract Interceptor getInterceptor();
}
