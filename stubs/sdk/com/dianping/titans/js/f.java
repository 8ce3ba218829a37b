// Stand-in for the web container's JS handler factory (publish): the message is logged, as no web page listens here.
package com.dianping.titans.js;

import android.util.Log;

import org.json.JSONObject;

/**
 * The web container's bridge to its pages.
 */
public final class f {
    private f() {
    }

    /** Publishes the message ({@code action}, {@code data}) to the open web pages. */
    public static void a(JSONObject message) {
        Log.d("KNB", "publish " + message);
    }
}
