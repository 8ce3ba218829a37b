package com.meituan.metrics.cache;

import android.content.Context;

import com.meituan.metrics.cache.db.PerformanceCacheDb;
import com.meituan.metrics.config.MetricsRemoteConfig;

/**
 * Opens the metrics cache database (PerformanceCacheDb) once per process and keeps the remote
 * config that applies to cached data.
 */
public class MetricsCacheManager {
    /**
     * volatile so that double-checked locking never hands out a partly built instance.
     */
    private static volatile MetricsCacheManager instance;

    private boolean initialized;

    private MetricsRemoteConfig config;

    public static MetricsCacheManager getInstance() {
        if (instance == null) {
            synchronized (MetricsCacheManager.class) {
                if (instance == null) {
                    instance = new MetricsCacheManager();
                }
            }
        }
        return instance;
    }

    private MetricsCacheManager() {
    }

    /**
     * Only the first call opens the database, with the application context; later calls do
     * nothing.
     */
    public synchronized void init(Context context) {
        // A null context leaves it uninitialized, so a later call with a context still opens the
        // database.
        if (initialized || context == null) {
            return;
        }
        PerformanceCacheDb.getInstance().init(context.getApplicationContext());
        // Set only after the open returns; if it throws, the next call tries again.
        initialized = true;
    }

    public synchronized void setConfig(MetricsRemoteConfig config) {
        this.config = config;
    }
}
