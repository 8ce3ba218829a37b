/*
 * Lets an interceptor read a chain's request and continue the chain asynchronously as an
 * Observable of Response2.
 */
package com.dianping.nvnetwork;

public interface MockChainInterceptor {

    rx.Observable<Response2> intercept(MockChain chain);

    interface MockChain {
        Request getRequest();

        rx.Observable<Response2> proceed(Request request);
    }
}
