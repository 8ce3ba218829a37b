package com.meituan.epassport.constants;

import com.meituan.epassport.EPassportSDK;

import java.io.IOException;

/**
 * The values every request of the SDK carries. They are read from the host's required params each
 * time they are asked for, so later changes in the host's configuration are seen. The answers the
 * user gave last to a captcha or a verification are kept here as well.
 */
public class AccountParams {
    /**
     * Every getter below reads through this on each call and nothing is cached, so a value the
     * host changes shows up in the next request.
     */
    private final EPassportSDK.IRequiredParams requiredParams;
    /** The host names no business type or account type; both stay 0 (default host, no tenant help). */
    private int bizType;
    private int accountType;
    private String captchaCode;
    private String captchaVToken;
    private String account;
    private String password;
    private String firstParam;
    private String secondParam;
    private String verifyKey;
    private String verifyCode;

    public AccountParams(EPassportSDK.IRequiredParams requiredParams) {
        this.requiredParams = requiredParams;
    }

    public String getAppKey() {
        return requiredParams.getAppKey();
    }

    public String getSecret() {
        return requiredParams.getAppSecret();
    }

    public String getWaimaiAppKey() {
        return requiredParams.getSubBrandWaimaiAppKey();
    }

    public String getWaimaiSecret() {
        return requiredParams.getSubBrandWaimaiAppSecret();
    }

    /** The app version, sent as utm_term. */
    public String getUtmTerm() {
        return requiredParams.getAppVersion();
    }

    /** The device uuid, or an empty string when the host can't read it. */
    public String getUuid() {
        // Only IOException is caught here; any other exception the host throws reaches the caller.
        try {
            return requiredParams.getUUID();
        } catch (IOException e) {
            return "";
        }
    }

    /** The device fingerprint, or an empty string when the host can't read it. */
    public String getFingerprint() {
        try {
            return requiredParams.getFingerPrint();
        } catch (IOException e) {
            return "";
        }
    }

    public int getBgSource() {
        return requiredParams.getBgSource();
    }

    public int getPartType() {
        return requiredParams.getPartType();
    }

    public int getBizType() {
        return bizType;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getServicePhone() {
        return requiredParams.getBizServicePhone();
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaVToken(String captchaVToken) {
        this.captchaVToken = captchaVToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstParam(String firstParam) {
        this.firstParam = firstParam;
    }

    public void setSecondParam(String secondParam) {
        this.secondParam = secondParam;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        // Lists only appKey, partType and bgSource. The app secret, account, password and codes
        // are not part of it. Each call reads the host's params again.
        return "AccountParams{appKey=" + getAppKey() + ", partType=" + getPartType() + ", bgSource=" + getBgSource() + "}";
    }
}
