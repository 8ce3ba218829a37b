package com.sankuai.erp.base.service.common;

/**
 * A value that is produced on demand, such as the device uuid.
 */
public abstract class ValueProvider {

    /**
     * Called once at start-up; by default it fetches the value so that it is cached early.
     */
    public void init() {
        // The result is dropped here; any caching is up to getValue().
        getValue();
    }

    public abstract String getValue();
}
