package com.components.erp.lib.settle.bean;

/**
 * Reply of isActivatedByTenant; freeze and serviceExpired are separate from status, so an
 * activated tenant may still be frozen or expired.
 */
public class IsActivateResp {
    /**
     * 是否被冻结
     */
    private boolean freeze;

    /**
     * 是否过期
     */
    private boolean serviceExpired;

    /**
     * 激活状态 见常量值 STATUS_ACTIVATED、STATUS_UNACTIVATED
     */
    private int status;

    /**
     * 业务ID
     */
    private String bizToken;

    /**
     * 注销激活，待激活
     */
    public static final int STATUS_UNACTIVATED = 1;

    /**
     * 激活
     */
    public static final int STATUS_ACTIVATED = 2;

    /**
     * 返回是否冻结
     *
     * @return 是否冻结
     */
    public boolean isFreeze() {
        return freeze;
    }

    /**
     * 设置是否冻结
     *
     * @param freeze 是否冻结
     */
    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * 获取激活状态
     *
     * @return 状态
     */
    public int getStatus() {
        // Compare against STATUS_ACTIVATED or STATUS_UNACTIVATED rather than literal numbers.
        return status;
    }

    /**
     * 设置激活状态
     *
     * @param status 激活状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取业务Id
     *
     * @return 业务ID
     */
    public String getBizToken() {
        return bizToken;
    }

    /**
     * 设置业务ID
     *
     * @param bizToken 业务ID
     */
    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setServiceExpired(boolean serviceExpired) {
        this.serviceExpired = serviceExpired;
    }

    public boolean isServiceExpired() {
        // False when the reply omits the field.
        return serviceExpired;
    }
}
