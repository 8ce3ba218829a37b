package com.meituan.epassport.modules.login.model;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * What an account sign-in sends: tenant (part key), login name and password.
 */
public class AccountLoginInfo {
    private String partKey;
    private String login;
    private String password;
    private int partType;
    private int rememberPwd;
    /**
     * Not sent as a field of its own; it only adds the isWaiMaiLogin marker.
     */
    private boolean waiMaiLogin;

    /**
     * @param captchaCount captchas answered so far; a new sign-in starts without one
     */
    public static AccountLoginInfo createAccount(String partKey, String login, String password, int captchaCount, boolean isWaiMai) {
        AccountLoginInfo info = new AccountLoginInfo();
        info.partKey = partKey;
        info.login = login;
        info.password = password;
        // Part type and the remember flag are read when the info is made, so later changes to the
        // SDK settings don't reach an info already built.
        info.partType = AccountGlobal.INSTANCE.getAccountParams().getPartType();
        // 1 when the SDK shows the keep-password option, else 0.
        info.rememberPwd = EPassportSDK.getInstance().isShowKeepPassword() ? 1 : 0;
        info.waiMaiLogin = isWaiMai;
        return info;
    }

    public static AccountLoginInfo createAccount(String partKey, String login, String password, boolean isWaiMai) {
        return createAccount(partKey, login, password, 0, isWaiMai);
    }

    /**
     * The form fields; a takeaway sign-in carries the isWaiMaiLogin marker, which the signing
     * step takes out again.
     */
    public Map<String, String> createPostMap() {
        // A new map on each call, so a caller may add fields without touching other requests.
        Map<String, String> map = new HashMap<>();
        map.put("login", login);
        map.put("password", password);
        map.put("part_type", String.valueOf(partType));
        // A missing tenant goes out as an empty part_key, not as a null value.
        map.put("part_key", partKey == null ? "" : partKey);
        map.put("remember_password", String.valueOf(rememberPwd));
        if (waiMaiLogin) {
            map.put("isWaiMaiLogin", "1");
        }
        return map;
    }

    public String getPartKey() {
        return partKey;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public int getPartType() {
        return partType;
    }

    public int getRememberPwd() {
        return rememberPwd;
    }
}
