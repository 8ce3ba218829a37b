// Stand-in for the statistics SDK's upload engine: events are written to the log, not reported anywhere.
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry of the statistics SDK.
 */
public final class Statistics {
    private Statistics() {
    }

    public static void setUUID(String uuid) {
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public static void startEvent(Activity activity) {
    }

    public static void quitEvent(Activity activity) {
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    /** The stand-in needs no set-up, so it is always ready. */
    public static boolean isInitialized() {
        return true;
    }

    public static Channel getChannel() {
        return getChannel("default");
    }

    public static Channel getChannel(String name) {
        return new Channel(name);
    }

    public static void setDefaultChannelName(String pageKey, String channelName) {
    }

    public static void resetPageName(String pageKey, String pageName) {
    }

    public static void addPageInfo(String pageKey, String pageName) {
    }

    public static void disablePageIdentify(String pageKey) {
    }

    public static void disableAutoPV(String pageKey) {
    }

    public static void setValLab(String pageKey, java.util.Map<String, Object> valLab) {
    }
}
