/*
 * Callback pair that receives the request with its Response2, for success or for error.
 */
package com.dianping.nvnetwork;

public interface ResponseCallback{
    void onResponse(Request request, Response2 response);
    void onError(Request request, Response2 response);
}
