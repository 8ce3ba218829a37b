package com.meituan.erp.staffsdk.net.bean;

/**
 * A staff member's changed record; the rank is named by its id.
 */
public class StaffModifyRequestBean {
    /**
     * The staff id is an int while the account id is a long. The staff id has a setter only.
     */
    private int id;
    private long bizAcctId;
    private int poiId;
    private int businessType;
    private String name;
    /**
     * Only the rank's id is sent, with no name, unlike on create.
     */
    private int roleId;
    private int gender;
    private String idCard;
    private String avatar;

    public void setId(int id) {
        this.id = id;
    }

    public long getBizAccId() {
        return bizAcctId;
    }

    public void setBizAccId(long bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The accessor is spelled IdCard here and IDCard on create; the JSON key is idCard in both.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
