/*
 * Checked exception offering the four usual constructors of Exception: message, message and cause,
 * cause alone, or none.
 */
package com.sankuai.erp.base.service.utils;

public class ReflectException extends Exception {

    private static final long serialVersionUID = -6213149635297151442L;

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
        super();
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
