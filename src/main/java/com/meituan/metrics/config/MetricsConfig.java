package com.meituan.metrics.config;

import com.meituan.snare.SnareFactory;

/**
 * Local switches of the metrics module, supplied by the app. A feature runs only when it is
 * enabled here; the remote config may turn it off again. Crash reporting, the startup timer and
 * the sampler are on by default; laggy, big-image and ANR monitoring must be switched on.
 */
public abstract class MetricsConfig {

    /**
     * The abstract getters have no defaults; each app must supply them.
     */
    public abstract SnareFactory getSnareFactory();

    public abstract String getAppKey();

    public abstract String getAppVersion();

    public abstract String getChannel();

    public boolean isCrashEnabled() {
        return true;
    }

    public boolean isLaggyEnabled() {
        return false;
    }

    public boolean isBigImageEnabled() {
        return false;
    }

    public boolean isStartupTimerEnabled() {
        return true;
    }

    public boolean isAnrEnabled() {
        return false;
    }

    public boolean isSamplerEnabled() {
        return true;
    }

    /**
     * Percentage (0-100) of processes in which the sampler measures.
     */
    public int getSamplingRate() {
        // Sampler draws 0-99 and measures when the draw is below this: 0 turns it off, 100 or more
        // always measures.
        return 100;
    }

    /**
     * Most crash records kept in the cache database; older ones are dropped first.
     */
    public int getMaxCrashCount() {
        // NetReporter also reports at most this many records per run.
        return 50;
    }
}
