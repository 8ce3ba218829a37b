// Stand-in for the statistics SDK's settings: every page is reported automatically.
package com.meituan.android.common.statistics;

/**
 * Which pages the SDK reports on its own.
 */
public final class StatisticsDelegate {
    private static final StatisticsDelegate INSTANCE = new StatisticsDelegate();

    public static StatisticsDelegate getInstance() {
        return INSTANCE;
    }

    public boolean isAutoPVEnabled(String pageKey) {
        return true;
    }

    public boolean isAutoPDEnabled(String pageKey) {
        return true;
    }
}
