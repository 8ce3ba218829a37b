package com.meituan.metrics.sys;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.metrics.util.MetricsLog;

/**
 * Reads the device facts the metrics reports carry (memory, processors) once per process.
 */
public class SysManager {
    /**
     * Built eagerly at class load, so no double-checked locking is needed.
     */
    private static final SysManager INSTANCE = new SysManager();

    /**
     * volatile so that isInitialized, which takes no lock, sees the result of init.
     */
    private volatile boolean initialized;
    private long totalMemory;
    private int processors;

    public static SysManager getInstance() {
        return INSTANCE;
    }

    private SysManager() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without an ActivityManager totalMemory stays 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        totalMemory = info.totalMem;
        processors = Runtime.getRuntime().availableProcessors();
        // Set after the fields, so a reader that sees true through the volatile also sees their
        // values.
        initialized = true;
        MetricsLog.i("SysManager", "memory=" + totalMemory + " processors=" + processors);
    }
}
