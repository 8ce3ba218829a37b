// Stand-in for the business-monitor SDK: normal and smell events are written to the log, not reported anywhere.
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

/**
 * Entry of the business-monitor SDK.
 */
public final class Sniffer {
    private Sniffer() {
    }

    public static void init(Context context, IEnvGetter envGetter) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void normal(String business, String service, String action) {
        Log.i("Sniffer", "normal " + business + " " + service + " " + action);
    }

    public static void smell(String business, String service, String action, String orderId, String params) {
        Log.i("Sniffer", "smell " + business + " " + service + " " + action + " " + orderId + " " + params);
    }
}
