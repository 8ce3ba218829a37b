package com.meituan.epassport.modules.bindphone.contract;

/**
 * Replaces the bound phone: the old phone's code first, then the new phone's.
 */
public interface BindPhoneContract {
    /**
     * isNew false means the old, bound phone; true means the new one.
     */
    void sendCode(String phone, String interCode, boolean isNew);

    void verifyCode(String smsCode, String phone, String interCode, boolean isNew);

    void unsubscribe();
}
