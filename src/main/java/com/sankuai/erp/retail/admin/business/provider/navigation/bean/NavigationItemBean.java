/*
 * Plain public-field holder for one navigation entry, with a nested Option that groups the bid,
 * rnModuleName and tab values carried alongside it.
 */
package com.sankuai.erp.retail.admin.business.provider.navigation.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class NavigationItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String iconUrl;
    public String title;
    public String operation;
    public String redirectUrl;
    /*Rn页面需要的参数项*/
    public Option options;

    public static class Option {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bid;
        public String rnModuleName;
        public String tab;
    }
}
