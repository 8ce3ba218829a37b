// Stand-in for the log-reporting SDK (kitefly): the values the app writes into it are kept, not reported.
package com.meituan.android.common.kitefly.utils;

/**
 * Settings of the log-reporting SDK.
 */
public final class CommonUtils {
    public static String TOKEN;
    private static String APP_VERSION;

    private CommonUtils() {
    }
}
