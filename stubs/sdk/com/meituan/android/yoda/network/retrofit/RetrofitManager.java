// Stand-in for the verification SDK's network holder: hands out the Gson it reads and writes JSON with.
package com.meituan.android.yoda.network.retrofit;

import com.google.gson.Gson;

/**
 * The verification SDK's network singleton.
 */
public final class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private final Gson gson = new Gson();

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
