/*
 * Plain bean for the image token reply; GsonUtils also fills it from the cached JSON in
 * CachedTokenCallable.
 */
package com.sankuai.erp.base.service.upload.dto;

public class ImageTokenRes {
    private String clientId;
    private String token;
    private String url;
    /**
     * CachedTokenCallable compares this with c.a() plus 15,000; when it is at or below that sum,
     * the cached token is not used.
     */
    private long expireTime;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
