package com.meituan.android.common.statistics.pageinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the statistics know about one shown page: its class, its channel and the custom values
 * (val_lab) its next events carry.
 */
public class PageInfo {
    private final String className;
    private volatile String category;
    /**
     * A concurrent map takes no null keys or values, which is why addValLab filters them.
     */
    private final ConcurrentHashMap<String, Object> valLab = new ConcurrentHashMap<>();

    PageInfo(String className) {
        this.className = className;
    }

    /**
     * The channel the page reports on; null for the default one.
     */
    public String getCategory() {
        return category;
    }

    /**
     * The live map, not a copy; what the caller changes shows in the page info.
     */
    public ConcurrentHashMap<String, Object> getValLab() {
        return valLab;
    }

    public void clearValLab() {
        valLab.clear();
    }

    /**
     * Null keys and values are left out.
     */
    public void addValLab(Map<String, Object> values) {
        // A null map adds nothing.
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                valLab.put(e.getKey(), e.getValue());
            }
        }
    }
}
