package com.components.erp.lib.settle.bean;

/**
 * 行政区划: one level of the area a location lies in.
 */
public class AddressResp {
    /**
     * Left unfilled, id is 0 and the name null.
     */
    public long id;
    public String chineseFullName;
}
