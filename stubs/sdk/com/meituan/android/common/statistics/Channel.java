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

    public void updateEnvironment(String key, String value) {
        Log.i("Statistics", name + " ENV " + key + "=" + value);
    }

    public void writeModelClick(String pageKey, String bid, Map<String, Object> valLab, String cid) {
        Log.i("Statistics", name + " MC " + pageKey + " " + bid + " " + cid + " " + valLab);
    }

    public void writeModelView(String pageKey, String bid, Map<String, Object> valLab, String cid) {
        Log.i("Statistics", name + " MV " + pageKey + " " + bid + " " + cid + " " + valLab);
    }

    public void writePageView(String pageKey, String cid, Map<String, Object> valLab) {
        Log.i("Statistics", name + " PV " + pageKey + " " + cid + " " + valLab);
    }
}
