// Stand-in for the statistics SDK's upload engine: events are not reported anywhere here.
package com.meituan.android.common.statistics;

/**
 * Entry of the statistics SDK.
 */
public final class Statistics {
    private Statistics() {
    }

    public static void setUUID(String uuid) {
    }
}
