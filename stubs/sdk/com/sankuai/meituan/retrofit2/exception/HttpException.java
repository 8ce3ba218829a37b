// Stand-in for the Retrofit fork's HTTP error: a call answered with a status outside 2xx.
package com.sankuai.meituan.retrofit2.exception;

import com.sankuai.meituan.retrofit2.Response;

/**
 * Thrown by the RxJava adapter when the answer is not 2xx.
 */
public class HttpException extends RuntimeException {
    private final int code;
    private final String message;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
