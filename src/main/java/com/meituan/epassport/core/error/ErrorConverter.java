package com.meituan.epassport.core.error;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.network.errorhanding.ServerException;

import java.io.IOException;

/**
 * Turns a failure into the message the user is shown.
 */
public final class ErrorConverter {
    private static final ErrorConverter INSTANCE = new ErrorConverter();

    private ErrorConverter() {
    }

    public static ErrorConverter getInstance() {
        return INSTANCE;
    }

    /**
     * The server's message; a network failure's own message; anything else is kept from the user.
     * Null for no failure.
     */
    public EpassportException convert(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // An already converted failure is returned as the same object, so converting twice gives
        // the same result.
        if (throwable instanceof EpassportException) {
            return (EpassportException) throwable;
        }
        // Checked before IOException, so a server error that is also an IOException keeps the
        // server's message.
        if (throwable instanceof ServerException) {
            return new EpassportException(((ServerException) throwable).message, true);
        }
        if (throwable instanceof IOException) {
            // Fixed text; the exception's own message is not used.
            return new EpassportException("网络异常，请检查网络后重试", true);
        }
        return new EpassportException(throwable.getMessage(), false);
    }
}
