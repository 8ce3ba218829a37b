package com.meituan.epassport.modules.login.model;

import java.util.Map;

/**
 * What an SMS sign-in sends: the mobile of {@link RetrieveInfo} and the code the server sent to it.
 */
public class MobileLoginInfo extends RetrieveInfo {
    private String smsCode;

    public static MobileLoginInfo createMobile(int interCode, String mobile, String smsCode, boolean isWaiMai) {
        MobileLoginInfo info = new MobileLoginInfo();
        // fill sets country code, mobile, part type and the takeaway marker exactly as
        // RetrieveInfo.createMobile does.
        info.fill(interCode, mobile, isWaiMai);
        info.smsCode = smsCode;
        return info;
    }

    @Override
    public Map<String, String> createPostMap() {
        // Keeps the parent's fields and adds sms_code, so the code travels with the same mobile
        // fields its SMS request had.
        Map<String, String> map = super.createPostMap();
        map.put("sms_code", smsCode);
        return map;
    }

    public int getInterCode() {
        return getIntercode();
    }

    public String getSmsCode() {
        return smsCode;
    }
}
