/*
 * Redirects requests to a fixed mock host in debug builds when the singleton's enabled flag is
 * set, then passes them down an asynchronous chain. rewriteToMock is package-visible, so the
 * synchronous route interceptor shares the same rewrite and the same flag.
 */
package com.dianping.nvnetwork;

public class MockHostInterceptor implements MockChainInterceptor {

    private volatile static MockHostInterceptor instance;

    private static String mockHost = "http://appmock.example";

    /**
     * Package-visible and read by both mock interceptors, so one flag governs both chains.
     */
    boolean enabled;

    /**
     * Volatile plus double-checked locking publishes one shared instance to every thread.
     */
    public static MockHostInterceptor getInstance() {
        if (instance == null) {
            synchronized (MockHostInterceptor.class) {
                if (instance == null) {
                    instance = new MockHostInterceptor();
                }
            }
        }
        return instance;
    }


    @Override
    public rx.Observable<Response2> intercept(MockChain chain) {
        Request request = chain.getRequest();
        if (NetworkEnvironment.isDebug() && enabled) {
            return chain.proceed(rewriteToMock(request));
        }

        return chain.proceed(request);
    }

    // Sends the request to the mock host, passing the original host and scheme in headers; images are left as they are.
    Request rewriteToMock(Request request) {
        try {
            // The MKOriginHost header marks a request already rewritten, so a request passing
            // through both interceptors is rewritten only once.
            if (request.getHeaders() != null && request.getHeaders().containsKey("MKOriginHost")) {
                return request;
            }
            String urlString = request.getUrl();
            int i = urlString.indexOf("://");
            int j = urlString.indexOf('/', i + 3);
            String scheme = urlString.substring(0, i);
            String host = urlString.substring(i + 3, j);
            urlString = urlString.substring(j + 1);

            String path = urlString.split("\\?")[0];
            if (!(path.endsWith(".jpg") || path.endsWith(".png"))) {
                String target = mockHost + (mockHost.endsWith("/") ? "" : '/') + urlString;
                Request newRequest =
                        request.newBuilder().url(target).addHeaders("MKOriginHost", host)
                                .addHeaders("MKScheme", scheme).
                                addHeaders("MKUnionId", NetworkEnvironment.unionId()).ipUrl(null).build();
                return newRequest;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
