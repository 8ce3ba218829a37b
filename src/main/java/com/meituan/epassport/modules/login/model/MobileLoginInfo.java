package com.meituan.epassport.modules.login.model;

import com.meituan.epassport.constants.AccountGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * What an SMS sign-in sends: country code, mobile and the code the server sent to it.
 */
public class MobileLoginInfo {
    private int interCode;
    private String mobile;
    private String smsCode;
    private int partType;
    private boolean waiMaiLogin;

    public static MobileLoginInfo createMobile(int interCode, String mobile, String smsCode, boolean isWaiMai) {
        MobileLoginInfo info = new MobileLoginInfo();
        info.interCode = interCode;
        info.mobile = mobile;
        info.smsCode = smsCode;
        info.partType = AccountGlobal.INSTANCE.getAccountParams().getPartType();
        info.waiMaiLogin = isWaiMai;
        return info;
    }

    public Map<String, String> createPostMap() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("intercode", String.valueOf(interCode));
        map.put("part_type", String.valueOf(partType));
        if (waiMaiLogin) {
            map.put("isWaiMaiLogin", "1");
        }
        return map;
    }

    public int getInterCode() {
        return interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public int getPartType() {
        return partType;
    }
}
