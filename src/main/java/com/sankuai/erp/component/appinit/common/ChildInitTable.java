package com.sankuai.erp.component.appinit.common;

import com.sankuai.erp.component.appinit.api.SimpleAppInit;

import java.util.Arrays;
import java.util.List;

/**
 * The ordered start-up steps of one module.
 */
public class ChildInitTable {
    public final String coordinate;
    public final List<Class<? extends SimpleAppInit>> steps;

    @SafeVarargs
    public ChildInitTable(String coordinate, Class<? extends SimpleAppInit>... steps) {
        this.coordinate = coordinate;
        // A fixed-size list over the passed array: no step can be added or removed afterwards.
        this.steps = Arrays.asList(steps);
    }
}
