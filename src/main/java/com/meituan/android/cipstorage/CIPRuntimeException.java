/*
 * Unchecked exception that carries a short error code: each constructor passes through to the
 * three-argument one, which builds a single message such as "errCode:1 errMsg: null" when no
 * message is given and keeps the optional cause.
 */
package com.meituan.android.cipstorage;

/**
 * @Description : 异常提出来，实际上不只是RT
 */

public final class CIPRuntimeException extends RuntimeException {

    public CIPRuntimeException(final short errCode) {
        this(errCode, null, null);
    }

    public CIPRuntimeException(final short errCode, final String errMsg) {
        this(errCode, errMsg, null);
    }

    public CIPRuntimeException(final short errCode, final Throwable throwable) {
        this(errCode, null, throwable);
    }

    public CIPRuntimeException(final short errCode,
                               final String errMsg,
                               final Throwable throwable) {
        super("errCode:" + errCode + " errMsg: " + errMsg, throwable);
    }

    /**
     * These codes are passed in as errCode; only their numeric value appears in the message text.
     */
    public static final short ERR_ILL_UNKNOWN = -1;
    public static final short ERR_ILL_ARG = 1;
    public static final short ERR_INCONSTANT = 2;
    public static final short ERR_NOT_SUPPORT = 3;
}
