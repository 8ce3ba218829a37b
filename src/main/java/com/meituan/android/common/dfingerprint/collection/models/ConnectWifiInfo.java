package com.meituan.android.common.dfingerprint.collection.models;

/**
 * The wifi the device is connected to.
 */
public class ConnectWifiInfo {
    private final String ssid;
    private final String bssid;
    private final int rssi;

    public ConnectWifiInfo(String ssid, String bssid, int rssi) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
    }
}
