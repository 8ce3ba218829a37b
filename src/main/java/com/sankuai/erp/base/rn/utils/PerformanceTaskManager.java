/*
 * Keeps one SpeedMeter per non-empty business key for the process, created on first request and
 * held until removeMeter drops it. getInstance builds the shared instance lazily with
 * double-checked locking. Each map access synchronizes on the map, so concurrent callers get the
 * same meter for a key. Null or empty keys return null or do nothing.
 */
package com.sankuai.erp.base.rn.utils;

import android.text.TextUtils;

import com.meituan.metrics.speedmeter.SpeedMeter;

import java.util.HashMap;
import java.util.Map;

public final class PerformanceTaskManager {

    /**
     * Volatile, so a thread that skips the lock never sees a partly built instance.
     */
    private static volatile PerformanceTaskManager instance = null;

    private static final Object lock = new Object();

    private Map<String, SpeedMeter> meters;

    /**
     * The constructor is public, so a directly built instance has its own map, separate from the
     * one behind getInstance.
     */
    public PerformanceTaskManager() {
        meters = new HashMap<String, SpeedMeter>();
    }

    public static PerformanceTaskManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PerformanceTaskManager();
                }
            }
        }
        return instance;
    }

    public SpeedMeter getOrCreateMeter(final String biz) {
        if (TextUtils.isEmpty(biz)) {
            return null;
        }
        synchronized (meters) {
            SpeedMeter meter = meters.get(biz);
            if (null == meter) {
                meter = SpeedMeter.create(biz);
                meters.put(biz, meter);
            }
            return meter;
        }
    }

    public SpeedMeter getMeter(final String biz) {
        if (TextUtils.isEmpty(biz)) {
            return null;
        }
        synchronized (meters) {
            return meters.get(biz);
        }

    }

    public void removeMeter(final String biz) {
        if (TextUtils.isEmpty(biz)) {
            return;
        }
        synchronized (meters) {
            meters.remove(biz);
        }
    }

}
