/*
 * Maps the configured environment name to the server base URL that RetrofitFactory uses when no
 * URL is given.
 */
package com.components.erp.lib.net;

import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;

import java.util.HashMap;
import java.util.Map;

public final class EnvironmentUrls {

    private static final Map<String, String> baseUrls = new HashMap<String, String>();

    static {
        baseUrls.put("Online", "https://settle-api.example");
        baseUrls.put("Staging", "http://settle-staging.example");
        baseUrls.put("Beta", "http://settle-beta.example");
        baseUrls.put("Dev", "http://settle-dev.example");
        baseUrls.put("Test", "http://settle-test.example");
    }

    /**
     * SwimLane takes its URL from config, and any other name is looked up in the fixed table. For
     * example, Beta gives the beta host, and a name not in the table gives null.
     */
    public static String getBaseUrl() {
        String name = getEnvironmentName();
        if (TextUtils.equals(getEnvironmentName(), "SwimLane")) {
            return AccountManager2.getInstance().getConfig().getSwimLaneUrl();
        } else {
            return baseUrls.get(name);
        }
    }

    public static String getEnvironmentName() {
        return AccountManager2.getInstance().getConfig().getEnvName();
    }

}
