package com.meituan.epassport;

import android.content.Context;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.constants.SdkConfigHolder;

/**
 * The SDK's own start, run by {@link EPassportSDK#install}: it turns the host's required params
 * into the account params every request reads.
 */
public final class SdkBootstrap {
    /** The application context, set by install before start. */
    public static Context appContext;
    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    private SdkBootstrap() {
    }

    public static SdkBootstrap getInstance() {
        return INSTANCE;
    }

    /**
     * A later install replaces the params of an earlier one, so the latest host settings win.
     */
    public void start() {
        // Reads the required params held at call time, so the host has to set them before start
        // runs.
        AccountGlobal.INSTANCE.initAccountParams(new AccountParams(SdkConfigHolder.getInstance().getRequiredParams()), true);
    }
}
