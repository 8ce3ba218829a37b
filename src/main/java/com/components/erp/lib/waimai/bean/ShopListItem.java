package com.components.erp.lib.waimai.bean;

import java.io.Serializable;

/**
 * A shop of the delivery merchant: its id on the delivery platform, name, address, phone, and
 * claimStatus 1 when a store is bound to it already.
 */
public class ShopListItem implements Serializable {
    public String id;
    public String name;
    public String address;
    public String phone;
    /**
     * Only 1 means bound; ShopListAdapter treats every other value as not bound.
     */
    public int claimStatus;
}
