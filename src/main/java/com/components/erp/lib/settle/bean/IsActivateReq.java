package com.components.erp.lib.settle.bean;

/**
 * 商户激活状态查询: the tenant and the token proving the query comes from this app.
 */
public class IsActivateReq {
    /**
     * type is an int here, unlike the string type of ActivateCodeReq, and is the only field with a
     * getter.
     */
    private int type;
    private String tenantNo;
    private String bizToken;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }
}
