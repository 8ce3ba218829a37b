package com.sankuai.erp.base.rn.core;

/**
 * Implementations do their work in execute(), which takes no arguments and returns nothing.
 */
public interface ReactHost {
    void execute();
}
