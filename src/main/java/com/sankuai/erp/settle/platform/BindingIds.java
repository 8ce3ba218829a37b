package com.sankuai.erp.settle.platform;

/**
 * Binding variable ids of this module, counted from 0 for _all in name order.
 */
public class BindingIds {
    /**
     * Values must stay equal to the module's binding ids of the same names.
     */
    public static final int allId = 0;
    public static final int modelId = 1;
    public static final int statusModelId = 2;
    public static final int uiHandlerId = 3;
    public static final int viewHolderId = 4;
}
