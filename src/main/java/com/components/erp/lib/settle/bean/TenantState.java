package com.components.erp.lib.settle.bean;

/**
 * 入驻结果: whether the signed-in account's tenant has settled a store, and that store.
 */
public class TenantState {
    public boolean success;
    /**
     * Check success before reading poi.
     */
    public Poi poi;

    /**
     * 已入驻门店
     */
    public static class Poi {
        public String poiId;
    }
}
