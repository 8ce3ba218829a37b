package com.dianping.nvnetwork;

/**
 * One step of the NV network service's chain: it sees the request, may change it, and passes it on
 * with proceed, which answers with the response of the steps after it.
 */
public interface Interceptor2 {

    /**
     * Must return a response, either from proceed or made here.
     */
    Response2 intercept(InterceptorChain chain);

    interface InterceptorChain {
        Request getRequest();

        Response2 proceed(Request request);
    }
}
