// Stand-in for the time-sync SDK (SntpClock): it keeps the device clock.
package com.meituan.android.time;

import android.content.Context;

/**
 * The network-synchronised clock.
 */
public final class c {
    private c() {
    }

    /** Starts the synchronisation; nothing to synchronise with here. */
    public static void a(Context context) {
    }

    /** The current time in milliseconds. */
    public static long a() {
        return System.currentTimeMillis();
    }
}
