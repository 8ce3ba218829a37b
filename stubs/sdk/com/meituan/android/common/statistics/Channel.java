// Stand-in for a channel of the statistics SDK: each event is written to the log under the tag "Statistics".
package com.meituan.android.common.statistics;

import android.util.Log;

import java.util.Map;

/**
 * The events of one statistics channel.
 */
public final class Channel {
    private final String name;

    Channel(String name) {
        this.name = name;
    }

    public void writeAutoPageView(String pageKey, Map<String, Object> valLab) {
        Log.i("Statistics", name + " PV " + pageKey + " " + valLab);
    }

    public void writeAutoPageDisappear(String pageKey, Map<String, Object> valLab) {
        Log.i("Statistics", name + " PD " + pageKey + " " + valLab);
    }
}
