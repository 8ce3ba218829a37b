package com.sankuai.erp.component.appinit.api;

import com.sankuai.erp.component.appinit.common.ChildInitTable;
import com.sankuai.erp.component.appinit.common.c;

import java.util.List;

/**
 * Helpers of the start-up framework.
 */
public final class a {
    private a() {
    }

    /**
     * The steps in the order they ran, one per line, with their time.
     */
    public static String a(List<ChildInitTable> tables, List<c> items) {
        StringBuilder log = new StringBuilder();
        for (ChildInitTable table : tables) {
            // The header lists each table's coordinate, e.g. "[base] [retail] ".
            log.append('[').append(table.coordinate).append("] ");
        }
        // the background steps may still be adding their items
        synchronized (items) {
            for (c item : items) {
                // One line per item, e.g. "com.sankuai.erp.base.service.init.LoganInit 12ms" or,
                // for background work, "... (async) 40ms".
                log.append('\n').append(item.name).append(item.async ? " (async) " : " ").append(item.costMillis).append("ms");
            }
        }
        return log.toString();
    }
}
