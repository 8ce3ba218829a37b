package com.meituan.epassport.modules.login.model;

/**
 * A signed-in account as the server sends it: who it is, and its session (the tokens and their
 * lifetimes of {@link RefreshToken}).
 */
public class User extends RefreshToken {
    /**
     * Extends RefreshToken, so a User can be passed wherever a RefreshToken is expected.
     */
    private long bizAcctId;
    private String login;
    private String partKey;
    private int partType;
    /** How weak the password is, 0 when it is not. */
    private int weakPassword;
    /** Sent back only to a sign-up, which shows the new account's sign-in. */
    private String password;

    public long getBizAcctId() {
        return bizAcctId;
    }

    public String getLogin() {
        return login;
    }

    public String getPartKey() {
        return partKey;
    }

    public int getPartType() {
        return partType;
    }

    public int getWeakPassword() {
        return weakPassword;
    }

    public String getPassword() {
        return password;
    }
}
