package com.meituan.erp.staffsdk.bean;

import java.io.Serializable;

/**
 * What a staff screen is opened for (extra {@code staff_jump_to}): the store, the staff member
 * (edit only) and the rank page's address.
 */
public class StaffJumpTO implements Serializable {
    /**
     * Serializable so it can travel as an Intent extra. poiId is 0 when the link carries no number
     * for it.
     */
    private final int poiId;
    /**
     * Null when the link carries no id.
     */
    private final String id;
    private final String selectRoleUrl;

    public StaffJumpTO(int poiId, String id, String selectRoleUrl) {
        this.poiId = poiId;
        this.id = id;
        this.selectRoleUrl = selectRoleUrl;
    }

    public int getPoiId() {
        return poiId;
    }

    /** The staff member's id. */
    public String getId() {
        return id;
    }

    public String getSelectRoleUrl() {
        return selectRoleUrl;
    }
}
