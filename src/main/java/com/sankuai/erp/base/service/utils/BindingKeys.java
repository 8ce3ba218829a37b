/*
 * Holds the binding id ALL, 0, which DataBinderMapperImpl names _all.
 */
package com.sankuai.erp.base.service.utils;

public class BindingKeys {
    public static final int ALL = 0;
}
