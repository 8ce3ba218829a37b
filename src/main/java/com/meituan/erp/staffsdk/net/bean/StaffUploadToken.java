package com.meituan.erp.staffsdk.net.bean;

/**
 * Leave to upload one image: where to, and the authorization and time headers to send.
 */
public class StaffUploadToken {
    private String uploadUrl;
    private String authorization;
    /**
     * Text sent back as given, not parsed as a time. Any of the three is null if the answer omits
     * it.
     */
    private String time;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getTime() {
        return time;
    }
}
