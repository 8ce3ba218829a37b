package com.meituan.erp.widgets.spinnerwheel.location.bean;

import java.util.List;

/**
 * One administrative area (province, city or district) with its code and the areas under it.
 */
public class Area {
    private String id;
    private String name;
    /**
     * Null when the data has no list; the picker needs a non-empty list under each province and
     * city.
     */
    private List<Area> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Area> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }
}
