/*
 * Supplies cached SettleApi instances. getApi uses RetrofitFactory's default base URL.
 * getEnvironmentApi picks a base URL from the configured environment name. Both lazily build their
 * instance once under the class lock and then reuse it.
 */
package com.components.erp.lib.settle.api;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.net.EnvironmentUrls;
import com.components.erp.lib.net.RetrofitFactory;

public final class SettleApiProvider {
    private static SettleApi cachedApi;
    private static SettleApi environmentApi;

    /**
     * Built on first call and reused on every later call.
     */
    public synchronized static SettleApi getApi() {
        if (cachedApi == null) {
            cachedApi = RetrofitFactory.createRetrofit().create(SettleApi.class);
        }
        return cachedApi;
    }

    public synchronized static SettleApi getEnvironmentApi() {
        String baseUrl = "http://api.test.example/";
        // The environment name is read on every call, but it only affects the first build. For
        // example, switching from "Beta" to "Online" after the first call still returns the
        // Beta-based instance.
        String env = AccountManager2.getInstance().getConfig().getEnvName();
        if (environmentApi == null) {
            // Any other environment keeps the default test base URL; a swim lane replaces the
            // environment's hosts with its own.
            if ("Test".equals(env)) {
                baseUrl = "http://api.test.example/";
            } else if ("Online".equals(env)) {
                baseUrl = "https://api.online.example/bossapi/";
            } else if ("Beta".equals(env)) {
                baseUrl = "http://api.beta.example/";
            } else if ("Staging".equals(env)) {
                baseUrl = "http://api.staging.example/";
            } else if ("SwimLane".equals(env)) {
                baseUrl = EnvironmentUrls.getBaseUrl();
            }
            // Cached here, so the base URL chosen on the first call is kept for the process
            // lifetime.
            environmentApi = RetrofitFactory.createRetrofit(baseUrl).create(SettleApi.class);
        }
        return environmentApi;
    }
}
