package com.meituan.erp.staffsdk.net.bean;

/**
 * An uploaded image.
 */
public class StaffVenusBean {
    /**
     * No setter or constructor sets it, so it stays null unless filled by deserialization.
     */
    private String url;

    /** Where the image can be loaded from. */
    public String getUrl() {
        return url;
    }
}
