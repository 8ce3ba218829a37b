package com.meituan.epassport.modules.password.model;

/**
 * The masked mobile of an account, as "138****0000".
 */
public class PhoneInfo {
    /**
     * Holds the masked form only; nothing here masks a full number.
     */
    public String maskMobile;
}
