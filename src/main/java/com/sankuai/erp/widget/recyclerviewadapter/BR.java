/*
 * Declares fixed int ids for binding variable names, numbered 0 to 7 in alphabetical name order,
 * with _all at 0.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import com.meituan.robust.ChangeQuickRedirect;

public class BR {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int _all = 0;

    public static final int accountInfo = 1;

    public static final int handler = 2;

    public static final int model = 3;

    public static final int statusModel = 4;

    public static final int uiHandler = 5;

    public static final int viewHolder = 6;

    public static final int viewModel = 7;

}
