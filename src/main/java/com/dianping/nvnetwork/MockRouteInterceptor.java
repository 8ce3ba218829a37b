/*
 * Synchronous counterpart of the mock host interceptor: in debug builds, when that singleton's
 * enabled flag is set, it proceeds with the request from its rewriteToMock, otherwise with the
 * request unchanged.
 */
package com.dianping.nvnetwork;

public class MockRouteInterceptor implements Interceptor2 {

    private static volatile MockRouteInterceptor instance;

    @Override
    public Response2 intercept(Interceptor2.InterceptorChain chain) {
        Request request = chain.getRequest();

        if (NetworkEnvironment.isDebug() && MockHostInterceptor.getInstance().enabled) {
            return chain.proceed(MockHostInterceptor.getInstance().rewriteToMock(request));
        }

        return chain.proceed(request);
    }

}
