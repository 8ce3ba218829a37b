package com.meituan.metrics.config;

/**
 * Switches and thresholds that may come from a remote configuration; the field values are the
 * built-in defaults used when none is fetched.
 */
public class MetricsRemoteConfig {

    /** A main-thread message running at least this many milliseconds counts as laggy. */
    public int lagThreshold = 400;

    /** How many laggy reports carry a call stack; later ones report the duration only. */
    public int maxReportCallstackTimes = 3;

    /** An image response larger than this many bytes is reported; 0 or less turns it off. */
    public int bigImageThreshold = 512 * 1024;

    /**
     * These switches have no setter, so they stay true; a feature still needs its local
     * MetricsConfig switch.
     */
    private boolean lagEnable = true;

    private boolean bigImageEnable = true;

    private boolean appStartupTimerEnabled = true;

    private boolean anrEnable = true;

    public boolean isLagEnable() {
        return lagEnable;
    }

    public boolean isBigImageEnable() {
        return bigImageEnable;
    }

    public boolean isAppStartupTimerEnabled() {
        return appStartupTimerEnabled;
    }

    public boolean isAnrEnable() {
        return anrEnable;
    }

    @Override
    public String toString() {
        // Lists every field, for logging the config in force.
        return "MetricsRemoteConfig{lagEnable=" + lagEnable
                + ", lagThreshold=" + lagThreshold
                + ", maxReportCallstackTimes=" + maxReportCallstackTimes
                + ", bigImageEnable=" + bigImageEnable
                + ", bigImageThreshold=" + bigImageThreshold
                + ", appStartupTimerEnabled=" + appStartupTimerEnabled
                + ", anrEnable=" + anrEnable + "}";
    }
}
