/*
 * Keeps the opened maps in memory, keyed by ConfigKey, and evicts some of them when their combined
 * size passes a limit that scales with the device's free memory. Entries come in through put,
 * which trims first. Each evicted entry is handed to the listener given at construction. A timer
 * also trims once, four minutes after construction, while holding the listener's monitor.
 * StorageManager passes itself as that listener and guards its own calls with the same monitor, so
 * trims and lookups run under one lock.
 */
package com.meituan.android.cipstorage;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EvictingCache {
    /**
     * Maps each key to its registry. order holds the same keys and is re-sorted on each trim, so
     * its tail is the next entry to evict.
     */
    private final HashMap<ConfigKey, ListenerRegistry> entries;
    private final ArrayList<ConfigKey> order;
    private EvictListener listener;

    EvictingCache(EvictListener listener) {
        entries = new HashMap<>();
        order = new ArrayList<>();
        this.listener = listener;
        // The task swallows every Throwable, so a failing trim never propagates out of it; the
        // delay is 4 * 60 * 1000 = 240000 ms.
        AppEnvironment.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (listener) {
                    try {
                        trimToLimit();
                    } catch (Throwable throwable) {
                        //ignored
                    }
                }
            }
        }, 4 * 60 * 1000L, false);
    }

    ListenerRegistry get(ConfigKey key) {
        return entries.get(key);
    }

    void put(ConfigKey key, ListenerRegistry registry) {
        // Trims before inserting, so the new map is not counted until the next trim and the cache
        // may stay above the limit until then. StorageManager calls this only after get returned
        // null, so a key is not added to order twice.
        trimToLimit();
        entries.put(key, registry);
        order.add(key);
    }

    void remove(ConfigKey key) {
        entries.remove(key);
        order.remove(key);
    }

    Set<ConfigKey> keys() {
        return entries.keySet();
    }

    /**
     * Scales an 8 MiB ceiling by the share of free memory. With availMem 1 GiB, totalMem 2.5 GiB
     * and threshold 0.5 GiB, the limit is 8 MiB * 1 / 2 = 4 MiB. The result is then clamped to
     * between 1 MiB and 8 MiB.
     */
    private long maxCacheSize() {
        ActivityManager am = (ActivityManager) AppEnvironment.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // A device that reports no usable memory gets the smallest limit instead of a division by 0.
        long result = 8 * 1024 * 1024 * outInfo.availMem / Math.max(outInfo.totalMem - outInfo.threshold, 1);
        if (result < 1 * 1024 * 1024) {
            result = 1 * 1024 * 1024;
        } else if (result > 8 * 1024 * 1024) {
            result = 8 * 1024 * 1024;
        }
        return result;
    }

    /**
     * Sums totalSize of each loaded map. Registries without a map count as 0, and an empty cache
     * gives 0.
     */
    private long currentSize() {
        long result = 0L;
        for (Map.Entry<ConfigKey, ListenerRegistry> entry : entries.entrySet()) {
            ListenerRegistry value = entry.getValue();
            if (value == null || value.mmkv == null) continue;
            result += value.mmkv.totalSize();
        }
        return result;
    }

    private void trimToLimit() {
        long currentSize = currentSize();
        long maxSize = maxCacheSize();
        if (currentSize <= maxSize) return;
        // now is read once, so every comparison in the sort measures ages from the same instant.
        final long now = System.currentTimeMillis();
        // The sort places the next victim last. If either map is older than five minutes, the
        // older one sorts later, so a 6-minute-old map goes behind a 1-minute-old one. Between two
        // younger maps the smaller one sorts later, so of a 100 KB and a 300 KB map the 100 KB one
        // is evicted first; equal sizes fall back to age.
        Collections.sort(order, new Comparator<ConfigKey>() {
            @Override
            public int compare(ConfigKey key, ConfigKey other) {
                // The ages of both maps, on the clock createdAt is taken from.
                long i = now - key.getCreatedAt();
                long j = now - other.getCreatedAt();
                if (i > 5 * 60 * 1000L || j > 5 * 60 * 1000L) {
                    return (int) (other.getCreatedAt() - key.getCreatedAt());
                }
                ListenerRegistry registry1 = entries.get(key);
                ListenerRegistry registry2 = entries.get(other);
                long s = 0;
                if ((registry1 != null) && (registry1.mmkv != null))
                    s = registry1.mmkv.totalSize();
                long s2 = 0;
                if ((registry2 != null) && (registry2.mmkv != null)) {
                    s2 = registry2.mmkv.totalSize();
                }
                s2 -= s;
                if (s2 != 0) return (int) s2;
                return (int) (other.getCreatedAt() - key.getCreatedAt());
            }
        });
        // Evicts from the tail, subtracting each map's size, until the total is back within the
        // limit. The removed registry, possibly null, is then passed to the listener.
        while (currentSize > maxSize) {
            ConfigKey key = order.remove(order.size() - 1);
            ListenerRegistry registry = entries.remove(key);
            if (registry != null && registry.mmkv != null) {
                currentSize -= registry.mmkv.totalSize();
            }
            if (listener != null) {
                listener.onEvict(key, registry);
            }
        }
    }
}
