package com.meituan.erp.staffsdk.net.bean;

/**
 * The staff service's answer: a success flag, the data, and an error the user may be shown
 * ({@code show}).
 */
public class StaffResultBean<T> {
    /**
     * Gson leaves a missing flag false, so an answer without it reads as a failure.
     */
    private boolean success;
    private T data;
    private String error;
    /**
     * False when absent, so an error is shown only when the answer marks it.
     */
    private boolean show;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    /** Whether {@link #getError()} is meant for the user. */
    public boolean isShow() {
        return show;
    }
}
