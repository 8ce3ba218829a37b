/*
 * Turns a Throwable into text for the user, or returns the caller's default when no message to
 * show is found.
 */
package com.meituan.erp.staffsdk.utls;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.erp.staffsdk.net.StaffApiException;

public final class ErrorMessages {

    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        EpassportException ex = ErrorConverter.getInstance().convert(throwable);
        // The converted exception is used only when it is non-null and marked to be shown.
        if (ex != null && ex.isShow()) {
            return ex.getShowMessage();
        }

        return defaultMessage;
    }

    public static String getApiErrorMessage(Throwable throwable, String defaultMessage) {
        if (throwable instanceof StaffApiException) {
            return throwable.getMessage();
        }
        return defaultMessage;
    }
}
