/*
 * Declares one perform() callback with no arguments or result.
 */
package com.sankuai.erp.base.rn.core;

public interface ReactLifecycle {
    void perform();
}
