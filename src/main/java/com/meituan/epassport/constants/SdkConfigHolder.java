package com.meituan.epassport.constants;

import com.meituan.epassport.EPassportSDK;

/**
 * Keeps the host's required params between install and the SDK's start.
 */
public final class SdkConfigHolder {
    private static final SdkConfigHolder INSTANCE = new SdkConfigHolder();
    /**
     * Volatile, so a value set on one thread is seen when the SDK starts on another.
     */
    private volatile EPassportSDK.IRequiredParams requiredParams;

    private SdkConfigHolder() {
    }

    public static SdkConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setRequiredParams(EPassportSDK.IRequiredParams requiredParams) {
        this.requiredParams = requiredParams;
    }

    public EPassportSDK.IRequiredParams getRequiredParams() {
        // Null until setRequiredParams has been called.
        return requiredParams;
    }
}
