package com.meituan.epassport.network.errorhanding;

/**
 * Receives the code and message of a failed login that was sent again with a captcha.
 */
public class ErrorCallback {
    private int code;
    private String message;
    /**
     * True when the failure came from the request repeated with the captcha.
     */
    private boolean retried;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }
}
