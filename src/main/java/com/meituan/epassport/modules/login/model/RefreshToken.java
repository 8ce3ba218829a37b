package com.meituan.epassport.modules.login.model;

/**
 * A renewed session: new tokens and their lifetimes in seconds. A token made locally after a
 * failed refresh is marked as an error return and carries the old access token.
 */
public class RefreshToken {
    private String accessToken;
    private String refreshToken;
    private long expireIn;
    private long refreshIn;
    private transient boolean errorReturn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public long getRefreshIn() {
        return refreshIn;
    }

    public boolean isErrorReturn() {
        return errorReturn;
    }

    public void setErrorReturn(boolean errorReturn) {
        this.errorReturn = errorReturn;
    }
}
