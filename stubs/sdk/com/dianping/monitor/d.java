// Stand-in for the network monitor's reporting interface (CAT monitor service).
package com.dianping.monitor;

/**
 * Reports one request: command (url), network, scheme, code, bytes sent and received, time.
 */
public interface d {
    void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime);

    void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
             int responseTime, String ip, String extend);
}
