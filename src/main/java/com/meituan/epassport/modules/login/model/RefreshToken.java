package com.meituan.epassport.modules.login.model;

/**
 * A session: the access and refresh tokens and their lifetimes in seconds from the moment the
 * server sent them. A token made locally after a failed refresh is marked as an error return and
 * carries the old access token.
 */
public class RefreshToken {
    private String accessToken;
    private String refreshToken;
    /** Seconds until the access token expires. */
    private long expireIn;
    /** Seconds after which the access token should be refreshed. */
    private long refreshIn;
    /**
     * transient, so Gson skips it: it is never read from or written to JSON, and only code sets
     * it.
     */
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
