package com.sankuai.erp.settle.biz;

/**
 * Binding variable ids of this module, counted from 0 for _all in name order.
 */
public class BR {
    /**
     * Must equal the ids this module's binding classes were built with. Changing a value makes
     * setVariable miss its variable.
     */
    public static final int _all = 0;
    public static final int accountInfo = 1;
    public static final int activity = 2;
    public static final int handler = 3;
    public static final int model = 4;
    public static final int statusModel = 5;
    public static final int uiHandler = 6;
    public static final int viewHolder = 7;
    public static final int viewModel = 8;
}
