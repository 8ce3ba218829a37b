package com.dianping.nvnetwork;

/**
 * Reactive variant of the interceptor chain; each step returns an rx.d stream of responses.
 */
public interface MockChainInterceptor {

    rx.d<Response2> intercept(MockChain chain);

    interface MockChain {
        Request getRequest();

        rx.d<Response2> proceed(Request request);
    }
}
