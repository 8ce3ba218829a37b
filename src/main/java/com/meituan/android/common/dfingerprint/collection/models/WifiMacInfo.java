package com.meituan.android.common.dfingerprint.collection.models;

/**
 * One wifi seen in a scan.
 */
public class WifiMacInfo {
    private final String ssid;
    private final String bssid;

    public WifiMacInfo(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
