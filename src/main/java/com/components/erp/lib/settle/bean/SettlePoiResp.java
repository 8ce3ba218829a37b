package com.components.erp.lib.settle.bean;

/**
 * 入驻响应
 */
public class SettlePoiResp {
    /**
     * 门店所属租户ID
     */
    public String tenantId;
    /**
     * 入驻门店ID
     */
    public String poiId;
}
