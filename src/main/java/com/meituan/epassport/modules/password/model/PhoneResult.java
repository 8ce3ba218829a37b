package com.meituan.epassport.modules.password.model;

/**
 * The answer of an SMS or verification step: result 1 when it succeeded.
 */
public class PhoneResult {
    /**
     * Stays 0 when it is never set, which reads as failure.
     */
    public int result;

    public int getResult() {
        return result;
    }
}
