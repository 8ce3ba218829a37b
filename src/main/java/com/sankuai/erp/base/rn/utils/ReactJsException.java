/*
 * A checked exception that pairs a message with its underlying cause.
 */
package com.sankuai.erp.base.rn.utils;

public class ReactJsException extends Exception {

    public ReactJsException (String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


}
