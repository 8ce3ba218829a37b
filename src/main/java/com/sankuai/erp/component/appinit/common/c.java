package com.sankuai.erp.component.appinit.common;

/**
 * What one step did: its class, whether it ran on a background thread and how long it took.
 */
public class c {
    public final String name;
    public final boolean async;
    /**
     * Uptime milliseconds of onCreate or onAsyncCreate alone; 0 when it took under a millisecond.
     */
    public final long costMillis;

    public c(String name, boolean async, long costMillis) {
        this.name = name;
        this.async = async;
        this.costMillis = costMillis;
    }
}
