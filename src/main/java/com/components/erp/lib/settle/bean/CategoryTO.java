package com.components.erp.lib.settle.bean;

import java.io.Serializable;

/**
 * 门店品类: its code, sent with the settle request, and its name.
 */
public class CategoryTO implements Serializable {
    /**
     * The code is an int; name is only for display.
     */
    public int category;
    public String name;
}
