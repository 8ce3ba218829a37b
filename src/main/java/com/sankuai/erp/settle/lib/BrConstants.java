package com.sankuai.erp.settle.lib;

/**
 * Binding variable ids of this module, counted from 0 for _all in name order.
 */
public class BrConstants {
    public static final int _all = 0;
    public static final int accountInfo = 1;
    public static final int activity = 2;
    /**
     * completeActivity shifts handler and every later id up by one compared with settle.biz.BR.
     * The ids of the two modules do not match.
     */
    public static final int completeActivity = 3;
    public static final int handler = 4;
    public static final int model = 5;
    public static final int statusModel = 6;
    public static final int uiHandler = 7;
    public static final int viewHolder = 8;
    public static final int viewModel = 9;
}
