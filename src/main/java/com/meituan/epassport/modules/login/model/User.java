package com.meituan.epassport.modules.login.model;

/**
 * A signed-in account as the server sends it: who it is and its session (tokens; lifetimes in
 * seconds from the moment of sign-in).
 */
public class User {
    private long bizAcctId;
    private String login;
    private String partKey;
    private int partType;
    private String accessToken;
    private String refreshToken;
    /** Seconds until the access token expires. */
    private long expireIn;
    /** Seconds after which the access token should be refreshed. */
    private long refreshIn;
    /** How weak the password is, 0 when it is not. */
    private int weakPassword;

    public long getBizAcctId() {
        return bizAcctId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPartKey() {
        return partKey;
    }

    public int getPartType() {
        return partType;
    }

    public String getAccessToken() {
        return accessToken;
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

    public int getWeakPassword() {
        return weakPassword;
    }
}
