/*
 * Extends HttpService with an abort call keyed by request and a blocking execSync that returns a
 * Response2.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.http.HttpService;

public interface RequestExecutor extends HttpService {

    void abort(Request request);

    Response2 execSync(Request request);

}
