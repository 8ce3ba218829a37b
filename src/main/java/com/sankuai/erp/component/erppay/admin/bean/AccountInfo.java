/*
 * Holds bank account details (bank, branch location, holder name, card number, holder ID and ID
 * type) plus two payment-channel rate values. All of them are reached through getters and setters
 * that check nothing.
 */
package com.sankuai.erp.component.erppay.admin.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bankType and identityType are int codes. This class keeps whatever value is set without a
     * range check, and both start at 0.
     */
    private int bankType; // 开户行银行
    private String bankBranchProvince; // 银行分行省份
    private String bankBranchCity; // 银行分行城市
    private String bankBranchName; // 银行支行
    private String accountName; // 开户名
    /**
     * The card and ID numbers are Strings, which keeps leading zeros intact, as well as lengths
     * beyond the range of a long.
     */
    private String cardNo; // 银行卡号
    private String accountPersonIdCode; // 开户人证件号码
    private int identityType; // 开户人证件类型

    /**
     * The rates are ints, so a fractional rate cannot be held directly, and this class sets no
     * scale for them.
     */
    private int wxRate;  //微信费率
    private int aliRate; //支付宝费率

    public AccountInfo() {
        // As in AccountIn, nothing follows the patch check, and the constructor itself assigns no
        // field, so every field starts at null or 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ecca06afd70a974cb0f0d6d6a612313", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ecca06afd70a974cb0f0d6d6a612313", new Class[0], Void.TYPE);
        }
    }

    public int getBankType() {
        return this.bankType;
    }

    public void setBankType(int bankType2) {
        this.bankType = bankType2;
    }

    public String getBankBranchProvince() {
        return this.bankBranchProvince;
    }

    public void setBankBranchProvince(String bankBranchProvince2) {
        this.bankBranchProvince = bankBranchProvince2;
    }

    public String getBankBranchCity() {
        return this.bankBranchCity;
    }

    public void setBankBranchCity(String bankBranchCity2) {
        this.bankBranchCity = bankBranchCity2;
    }

    public String getBankBranchName() {
        return this.bankBranchName;
    }

    public void setBankBranchName(String bankBranchName2) {
        this.bankBranchName = bankBranchName2;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName2) {
        this.accountName = accountName2;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public void setCardNo(String cardNo2) {
        this.cardNo = cardNo2;
    }

    public String getAccountPersonIdCode() {
        return this.accountPersonIdCode;
    }

    public void setAccountPersonIdCode(String accountPersonIdCode2) {
        this.accountPersonIdCode = accountPersonIdCode2;
    }

    public int getIdentityType() {
        return this.identityType;
    }

    public void setIdentityType(int identityType2) {
        this.identityType = identityType2;
    }

    public int getWxRate() {
        return this.wxRate;
    }

    public void setWxRate(int wxRate2) {
        this.wxRate = wxRate2;
    }

    public int getAliRate() {
        return this.aliRate;
    }

    public void setAliRate(int aliRate2) {
        this.aliRate = aliRate2;
    }
}
