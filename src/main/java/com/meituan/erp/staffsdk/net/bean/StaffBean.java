package com.meituan.erp.staffsdk.net.bean;

/**
 * A staff member as the staff service keeps it.
 */
public class StaffBean {
    /**
     * Gson fills these fields by name, so renaming one silently drops that JSON key.
     */
    private int id;
    /**
     * A long, unlike the staff id.
     */
    private long bizAcctId;
    private String bizAcctLogin;
    private String name;
    private int roleId;
    private String roleName;
    private int gender;
    private String idCard;
    private String avatar;
    private int status;

    public int getId() {
        return id;
    }

    /** The sign-in sub-account. */
    public long getBizAcctId() {
        return bizAcctId;
    }

    public String getBizAcctLogin() {
        return bizAcctLogin;
    }

    public String getName() {
        return name;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /** 0 male, 1 female, 2 not given. */
    public int getGender() {
        return gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAvatar() {
        return avatar;
    }

    /** 1 enabled, 2 disabled. */
    public int getStatus() {
        return status;
    }
}
