package com.components.erp.lib.settle.bean;

/**
 * 激活码激活请求
 */
public class ActivateCodeReq {
    /**
     * Every field is a string, including poiId and the hardware type; a field never set stays
     * null.
     */
    private String activationCode;
    private String bizToken;
    private String tenantNo;
    private String poiId;
    /**
     * 硬件类型: "11", "12" (LMD codes) or "13" (LFM codes).
     */
    private String type;

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setTenantNo(String tenantNo) {
        this.tenantNo = tenantNo;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
