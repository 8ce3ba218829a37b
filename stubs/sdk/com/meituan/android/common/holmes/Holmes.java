// Stand-in for the performance-tracing SDK (Holmes): nothing is traced here.
package com.meituan.android.common.holmes;

import android.app.Application;

/**
 * Entry of the performance-tracing SDK.
 */
public final class Holmes {
    private Holmes() {
    }

    public static void init(Application application) {
    }
}
