package com.meituan.epassport.libcore.network;

/**
 * The sign-in server the SDK talks to: scheme and host (a host may carry a port, as in
 * "127.0.0.1:8080"). Set by {@code EPassportSDK.setEnv}, {@code setBetaEnv} or the host's swim
 * lane.
 */
public enum EPassportEnv {
    INSTANCE;

    /**
     * Volatile so a change made on one thread is seen by requests on others; host and scheme are
     * written apart, so a reader may briefly see one changed and not the other.
     */
    private volatile String host;
    private volatile String scheme;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * True while a test environment is chosen: every environment but the online one is reached
     * over plain http (setEnv gives https only to the online index, setBetaEnv to the non-beta
     * host, and the swim lane sets http).
     */
    public boolean isBeta() {
        // A null scheme, before any environment is set, does not count as beta.
        return "http".equalsIgnoreCase(scheme);
    }
}
