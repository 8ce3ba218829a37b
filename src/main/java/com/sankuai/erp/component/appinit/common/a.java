package com.sankuai.erp.component.appinit.common;

import java.util.List;
import java.util.Map;

/**
 * The application's side of the start-up: told when the steps start and when they are done.
 */
public interface a {
    /**
     * Before any step runs (onInitStart).
     */
    void a(boolean isMainProcess, String processName);

    /**
     * Whether the app runs in debug mode (isDebug).
     */
    boolean a();

    /**
     * Steps whose coordinates are to run earlier than their tables say; null for none.
     */
    Map<String, String> b();

    /**
     * After every step's onCreate (onInitFinished).
     */
    void a(boolean isMainProcess, String processName, List<ChildInitTable> tables, List<c> items);
}
