// Stand-in for the log-reporting SDK (Babel): nothing is sent anywhere here.
package com.meituan.android.common.babel;

import android.content.Context;

/**
 * Entry of the log-reporting SDK.
 */
public final class Babel {
    private Babel() {
    }

    public static void init(Context context) {
    }
}
