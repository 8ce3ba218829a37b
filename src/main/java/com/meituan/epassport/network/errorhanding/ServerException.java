package com.meituan.epassport.network.errorhanding;

import com.meituan.epassport.network.model.BizApiResponse;

/**
 * A failure the server answered with: its code and message, and what it adds for the next step.
 */
public class ServerException extends RuntimeException {
    public final int code;
    /**
     * Public copy of the message; BizApiException reads it directly.
     */
    public final String message;
    /**
     * Null when built from code and message alone; the getters then return null.
     */
    private BizApiResponse.Error error;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public ServerException(BizApiResponse.Error error) {
        // A null error throws NullPointerException here, before the field is set.
        this(error.getCode(), error.getMessage());
        this.error = error;
    }

    /** The masked mobile an SMS verification (code 2002) is sent to. */
    public String getMaskMobile() {
        return error == null ? null : error.getMaskMobile();
    }

    /** The token of the captcha the server asks for, or null. */
    public String getCaptchaVToken() {
        return error == null ? null : error.getCaptchaVToken();
    }

    /** The request code of the risk check the server asks for, or null. */
    public String getRequestCode() {
        return error == null ? null : error.getRequestCode();
    }
}
