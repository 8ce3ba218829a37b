/*
 * Carries an envelope's business code and message out of the converter as a checked IOException.
 */
package com.sankuai.erp.base.service.net.factory.converter;

import java.io.IOException;

public class HttpApiException extends IOException {

    public int code;
    public String message;

    public HttpApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
