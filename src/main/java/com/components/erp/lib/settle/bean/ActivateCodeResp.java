package com.components.erp.lib.settle.bean;

/**
 * Response to activateByTenant; bizToken links this activation to later isActivatedByTenant
 * checks.
 */
public class ActivateCodeResp {
    /**
     * 是否激活成功
     */
    private boolean success;

    /**
     * 记录标识id（用于查询状态是否激活用）
     */
    private String bizToken;
    /**
     * 运营成功后，当前短信更新条数
     */
    private long shortmessageCount;

    /**
     * 运营账户短信更新成功后，当前短信更新条数
     *
     * @return 短信条数
     */
    public long getShortmessageCount() {
        return shortmessageCount;
    }

    /**
     * 设置短信数量
     *
     * @param shortmessageCount 短信数量
     */
    public void setShortmessageCount(long shortmessageCount) {
        this.shortmessageCount = shortmessageCount;
    }

    /**
     * 判断激活是否成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        // False also when the field is absent in the reply, since a boolean defaults to false.
        return success;
    }

    /**
     * 设置激活结果
     *
     * @param status 激活结果
     */
    public void setSuccess(boolean status) {
        this.success = status;
    }

    /**
     * 获取业务id
     *
     * @return 业务id
     */
    public String getBizToken() {
        // May be null when the server sends no token; pass it on to IsActivateReq only after
        // checking.
        return bizToken;
    }

    /**
     * 设置业务id，该参数用于查询是否激活成功
     *
     * @param bizToken 业务id
     */
    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }
}
