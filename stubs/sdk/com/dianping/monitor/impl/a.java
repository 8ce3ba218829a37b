// Stand-in for the network monitor service (CAT): requests and DNS answers are written to the log, not reported anywhere.
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import com.dianping.monitor.d;

import java.util.List;

/**
 * Base of an app's monitor service; the app names the device id its reports carry.
 */
public abstract class a implements d {
    private final int appId;

    public a(Context context, int appId) {
        this.appId = appId;
    }

    public abstract String getUnionid();

    @Override
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime) {
        Log.i("Monitor", appId + " " + command + " code=" + code + " " + responseTime + "ms");
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
                    int responseTime, String ip, String extend) {
        Log.i("Monitor", appId + " " + command + " code=" + code + " " + responseTime + "ms " + extend);
    }

    public void uploadDNS(String host, List<String> addresses) {
        Log.i("Monitor", "dns " + host + " " + addresses);
    }
}
