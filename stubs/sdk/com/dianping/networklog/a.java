// Stand-in for the network-log SDK: nothing is recorded or uploaded here.
package com.dianping.networklog;

import android.content.Context;

/**
 * Entry of the network-log SDK.
 */
public final class a {
    private a() {
    }

    /** Starts the log for the app with this id. */
    public static void a(Context context, int appId) {
    }
}
