package com.components.erp.lib.waimai.bean;

import java.io.Serializable;

/**
 * The account a merchant signs in with after binding a store: login name, password and tenant
 * number.
 */
public class AccountInfo implements Serializable {
    /**
     * Serializable, so the account can be passed between screens as an extra.
     */
    public String loginName;
    public String password;
    public String tenantNo;
}
