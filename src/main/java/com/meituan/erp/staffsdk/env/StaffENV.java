package com.meituan.erp.staffsdk.env;

/**
 * The staff service's server: one scheme and host per environment (the store-settling service's
 * hosts), Online until the host picks another; the host may then put another scheme or host in
 * place (a swim lane).
 */
public final class StaffENV {
    /**
     * The row index is the environment number setEnv takes, so the rows keep this order and Online
     * stays at index 3, which the constructor picks.
     */
    private static final String[][] HOSTS = {
            {"http", "settle-beta.example"},
            {"http", "settle-test.example"},
            {"http", "settle-staging.example"},
            {"https", "settle-api.example"},
    };
    public static final StaffENV INSTANCE = new StaffENV();

    private String currentSchema;
    private String currentSettleHost;

    private StaffENV() {
        setEnv(3);
    }

    /** 0 Beta, 1 Test, 2 Staging, 3 Online; anything else leaves the environment as it is. */
    public void setEnv(int env) {
        if (env >= 0 && env < HOSTS.length) {
            currentSchema = HOSTS[env][0];
            currentSettleHost = HOSTS[env][1];
        }
    }

    /**
     * A later setEnv overwrites this, as it does setCurrentSettleHost, so put these in place after
     * picking the environment.
     */
    public void setCurrentSchema(String schema) {
        currentSchema = schema;
    }

    /** A host name with an optional port, without scheme. */
    public void setCurrentSettleHost(String host) {
        currentSettleHost = host;
    }

    public String getCurrentSettleUrl() {
        return currentSchema + "://" + currentSettleHost + "/";
    }
}
