package com.meituan.erp.staffsdk.net;

/**
 * The staff service refused a call; the message is the one to show.
 */
public class StaffApiException extends RuntimeException {
    /**
     * Unchecked, so it can be thrown inside Rx functions that declare no exceptions.
     */
    public StaffApiException(String message) {
        super(message);
    }
}
