/*
 * Extracts a code, a message or a presence flag from a failure. A top-level HttpException answers
 * directly; otherwise the cause chain is searched for the first HttpApiException, and the caller's
 * default is used when none is found.
 */
package com.sankuai.erp.base.service.net.factory.converter;

import com.sankuai.meituan.retrofit2.exception.HttpException;

public final class HttpErrorUtils {

    //If throwable is not tracked exception, return defaultCode
    public static int getErrorCode(Throwable throwable, int defaultCode) {
        if (throwable == null) {
            return defaultCode;
        } else if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code();
        } else {
            Throwable temp = throwable;
            // The loop leaves temp null when no HttpApiException appears anywhere in the chain.
            do {
                if (temp instanceof HttpApiException) {
                    break;
                }
                temp = temp.getCause();
            } while (temp != null);

            if (temp != null) {
                return ((HttpApiException) temp).code;
            }
            return defaultCode;
        }
    }

    /**
     * throwable must be non-null, because getCause is called on it before any check. An
     * HttpException counts only if an HttpApiException also appears in its cause chain.
     */
    public static boolean hasApiError(Throwable throwable) {
        Throwable temp = throwable;
        do {
            if (temp instanceof HttpApiException) {
                break;
            }
            temp = temp.getCause();
        } while (temp != null);
        return temp == null ? false : true;
    }


    //If throwable is not tracked exception, return defaultMsg
    public static String getErrorMessage(Throwable throwable, String defaultMsg) {
        if (throwable == null) {
            return defaultMsg;
        } else if (throwable instanceof HttpException) {
            return ((HttpException) throwable).message();
        } else {
            Throwable temp = throwable;
            do {
                if (temp instanceof HttpApiException) {
                    break;
                }
                temp = temp.getCause();
            } while (temp != null);

            if (temp != null) {
                // getMessage returns the message passed to super, which equals the exception's
                // message field.
                return temp.getMessage();
            }
            return defaultMsg;
        }
    }
}
