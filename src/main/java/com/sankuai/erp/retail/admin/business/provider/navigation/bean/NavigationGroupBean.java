/*
 * Plain holder for a named group and the ordered list of navigation items it contains.
 */
package com.sankuai.erp.retail.admin.business.provider.navigation.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NavigationGroupBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public List<NavigationItemBean> navigationItems;
}
