// Stand-in for the Retrofit fork's raw call: one HTTP exchange run by a call factory's transport.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * One request sent by a transport; a factory makes one per request.
 */
public interface RawCall {

    RawResponse execute() throws IOException;

    void cancel();

    /**
     * Makes the raw call for a request; Retrofit.Builder.callFactory picks the transport.
     */
    interface Factory {
        RawCall get(Request request);
    }
}
