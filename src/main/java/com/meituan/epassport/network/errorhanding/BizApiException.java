package com.meituan.epassport.network.errorhanding;

import android.text.TextUtils;

/**
 * A failed request as the public API reports it: the server's message, or none for a failure
 * that never reached the server.
 */
public class BizApiException extends Exception {
    public BizApiException(Throwable cause) {
        // Only a ServerException's message is kept; any other cause leaves the message null, so
        // getShowMessage falls back to its default text.
        super(cause instanceof ServerException ? ((ServerException) cause).message : null, cause);
    }

    public String getShowMessage() {
        return getShowMessage("网络异常，请稍后重试");
    }

    public String getShowMessage(String defaultMessage) {
        return TextUtils.isEmpty(getMessage()) ? defaultMessage : getMessage();
    }
}
