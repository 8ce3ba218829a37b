// Stand-in for the NV network's service type: the role a network service plays (no member is called).
package com.dianping.nvnetwork.http;

/**
 * A service that sends requests.
 */
public interface HttpService {
}
