package com.meituan.erp.staffsdk.net.bean;

/**
 * The sign-in sub-account's part of a staff form, as last sent to the sign-in service.
 */
public class StaffEPassportRequestBean {
    private long accountId;
    private String login;
    private String password;
    private String name;
    /**
     * A bare int, so it has no place for a plus sign; 0 when never set.
     */
    private int interCode;
    /**
     * Kept as text so leading zeros survive.
     */
    private String phoneNumber;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The country calling code of the phone number. */
    public int getInterCode() {
        return interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
