package com.components.erp.lib.settle.bean;

/**
 * 第三方门店: the delivery-platform shop a settle request claims, and the platform sign-in that
 * owns it.
 */
public class ThirdParty {
    public String openId;
    /**
     * The token of the delivery-platform sign-in that owns the shop; openType names that platform.
     */
    public String eLoginToken;
    public int openType;
}
