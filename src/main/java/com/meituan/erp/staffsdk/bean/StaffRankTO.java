package com.meituan.erp.staffsdk.bean;

/**
 * A rank picked on the rank page.
 */
public class StaffRankTO {
    /**
     * 0 when the pick's id was missing or not a number.
     */
    private final int id;
    private final String name;

    public StaffRankTO(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
