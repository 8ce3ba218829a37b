// Stand-in for the statistics SDK's report strategy: there are no counters to keep here.
package com.meituan.android.common.statistics.report;

import android.content.Context;

/**
 * Decides when the SDK's events are sent.
 */
public final class ReportStrategyController {
    private ReportStrategyController() {
    }

    public static void saveCounterToCache(Context context) {
    }
}
