package com.sankuai.erp.component.appinit.api;

import com.sankuai.erp.component.appinit.common.ChildInitTable;
import com.sankuai.erp.component.appinit.common.c;

import java.util.List;
import java.util.Map;

/**
 * A start-up callback that does nothing unless a subclass says otherwise.
 */
public abstract class w implements com.sankuai.erp.component.appinit.common.a {
    @Override
    public void a(boolean isMainProcess, String processName) {
    }

    @Override
    public boolean a() {
        // Not in debug mode unless a subclass overrides this.
        return false;
    }

    @Override
    public Map<String, String> b() {
        // Null means no step is moved earlier.
        return null;
    }

    @Override
    public void a(boolean isMainProcess, String processName, List<ChildInitTable> tables, List<c> items) {
    }
}
