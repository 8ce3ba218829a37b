package com.meituan.epassport.modules.login.model;

import com.meituan.epassport.constants.AccountGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * What a request for a sign-in SMS sends: country code and mobile.
 */
public class RetrieveInfo {
    private int intercode;
    private String mobile;
    private int partType;
    private boolean waiMaiLogin;

    public static RetrieveInfo createMobile(int interCode, String mobile, boolean isWaiMai) {
        RetrieveInfo info = new RetrieveInfo();
        info.fill(interCode, mobile, isWaiMai);
        return info;
    }

    /**
     * Package-private and shared by both createMobile factories, so a sign-in sends the same
     * fields its SMS request did.
     */
    void fill(int interCode, String mobile, boolean isWaiMai) {
        this.intercode = interCode;
        this.mobile = mobile;
        // Part type comes from the global account params at fill time, not from the caller;
        // setPartType can change it afterwards.
        this.partType = AccountGlobal.INSTANCE.getAccountParams().getPartType();
        this.waiMaiLogin = isWaiMai;
    }

    /**
     * A new map on each call, which MobileLoginInfo extends with its own field.
     */
    public Map<String, String> createPostMap() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The country code goes out as its decimal digits in text.
        map.put("intercode", String.valueOf(intercode));
        map.put("part_type", String.valueOf(partType));
        if (waiMaiLogin) {
            map.put("isWaiMaiLogin", "1");
        }
        return map;
    }

    public int getIntercode() {
        return intercode;
    }

    public void setIntercode(int intercode) {
        this.intercode = intercode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        this.waiMaiLogin = waiMaiLogin;
    }
}
