/*
 * Plain public-field holder carrying a single goods count value.
 */
package com.sankuai.erp.retail.admin.business.provider.navigation.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class GoodsCountBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int count;
}
