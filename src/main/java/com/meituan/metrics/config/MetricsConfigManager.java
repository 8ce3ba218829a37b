package com.meituan.metrics.config;

/**
 * Holds the remote config of the metrics module. This app fetches none, so the built-in defaults
 * of MetricsRemoteConfig apply.
 */
public class MetricsConfigManager {
    /**
     * volatile so that double-checked locking never hands out a partly built instance.
     */
    private static volatile MetricsConfigManager instance;

    /**
     * One instance per process, so every caller sees the same object and the same field values.
     */
    private final MetricsRemoteConfig config = new MetricsRemoteConfig();

    public static MetricsConfigManager getInstance() {
        if (instance == null) {
            synchronized (MetricsConfigManager.class) {
                if (instance == null) {
                    instance = new MetricsConfigManager();
                }
            }
        }
        return instance;
    }

    private MetricsConfigManager() {
    }

    /**
     * Never null here: the default config is returned.
     */
    public MetricsRemoteConfig getConfig() {
        return config;
    }
}
