// Stand-in for the Retrofit fork's response: the raw answer with its converted body.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

/**
 * The result of Call.execute(): body() is the converted body of a 2xx answer and null otherwise.
 */
public final class Response<T> {
    private final RawResponse raw;
    private final T body;

    Response(RawResponse raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.reason();
    }

    public String url() {
        return raw.url();
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return raw.code() >= 200 && raw.code() < 300;
    }
}
