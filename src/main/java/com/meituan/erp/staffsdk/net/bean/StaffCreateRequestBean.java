package com.meituan.erp.staffsdk.net.bean;

/**
 * A new staff member, for the sign-in sub-account already made for it; also kept as a draft when
 * the staff service refuses it.
 */
public class StaffCreateRequestBean {
    /**
     * The JSON key is the field name bizAcctId, not the accessor's spelling.
     */
    private long bizAcctId;
    /**
     * poiId and businessType have setters only and go in the body.
     */
    private int poiId;
    private int businessType;
    private String name;
    private int roleId;
    /**
     * The rank's name is kept alongside its id; the modify record has no name.
     */
    private String roleName;
    private int gender;
    private String idCard;
    private String avatar;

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

    public void setName(String name) {
        this.name = name;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The accessor is spelled IDCard, but the JSON key stays idCard.
     */
    public String getIDCard() {
        return idCard;
    }

    public void setIDCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
