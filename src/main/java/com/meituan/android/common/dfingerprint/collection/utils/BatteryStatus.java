package com.meituan.android.common.dfingerprint.collection.utils;

/**
 * The last battery values broadcast by the system.
 */
public class BatteryStatus {
    /** Degrees Celsius. */
    public float batteryTemperature;
    public int batteryLevel;
    public int batteryScale;
    public int batteryStatus;
    public int batteryPlugged;
}
