package com.meituan.epassport.network.model;

/**
 * The envelope of every answer of the sign-in server: {"data": ...} on success, {"error": {...}}
 * on failure.
 */
public class BizApiResponse<T> {
    private T data;
    private Error error;

    /** A successful answer carrying the data, for a result the SDK reports without its envelope. */
    public static <T> BizApiResponse<T> of(T data) {
        // No error is set, so isSuccess is true even when data is null.
        BizApiResponse<T> response = new BizApiResponse<>();
        response.data = data;
        return response;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccess() {
        // An envelope carrying both data and error counts as failure.
        return error == null;
    }

    /**
     * A failure: code and message, and what the server adds for the next step (the masked mobile
     * for an SMS verification, the token of a captcha, the request code of a risk check).
     */
    public static class Error {
        /**
         * Fields left unfilled keep Java defaults: code 0, the strings null.
         */
        private int code;
        private String message;
        private String maskMobile;
        private String captchaVToken;
        private String requestCode;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getMaskMobile() {
            return maskMobile;
        }

        public String getCaptchaVToken() {
            return captchaVToken;
        }

        public String getRequestCode() {
            return requestCode;
        }
    }
}
