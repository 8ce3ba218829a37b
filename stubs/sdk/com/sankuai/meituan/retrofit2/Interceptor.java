// Stand-in for the Retrofit fork's interceptor: sees and may change each request and its answer.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * One step of a call's chain: the interceptors run in the order they were added, then the call
 * factory sends the request.
 */
public interface Interceptor {

    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
