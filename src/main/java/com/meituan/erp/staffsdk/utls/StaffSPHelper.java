package com.meituan.erp.staffsdk.utls;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.net.bean.StaffCreateRequestBean;

/**
 * The staff SDK's preferences: staff records the staff service refused (kept per sign-in
 * sub-account until saved), and whether the rank tip was shown.
 */
public final class StaffSPHelper {
    public static final StaffSPHelper INSTANCE = new StaffSPHelper();

    /**
     * Suffixed with the sub-account id, so each sub-account keeps its own record; a null id gives
     * a key ending in "null".
     */
    private static final String KEY_CREATE_INFO = "staff_create_info_";
    private static final String KEY_RANK_TIP = "staff_rank_tip_shown";

    private StaffSPHelper() {
    }

    private SharedPreferences preferences() {
        // Every method reads the SDK's app context when it is called.
        return StaffSDK.INSTANCE.getAppContext().getSharedPreferences("staff_sdk", Context.MODE_PRIVATE);
    }

    public void saveStaffCreateInfo(String bizAcctId, String json) {
        // apply() writes to disk in the background; a read right after already sees the new value
        // in memory.
        preferences().edit().putString(KEY_CREATE_INFO + bizAcctId, json).apply();
    }

    /** The kept record of this sub-account, or null. */
    public StaffCreateRequestBean getStaffCreateInfo(String bizAcctId) {
        String json = preferences().getString(KEY_CREATE_INFO + bizAcctId, null);
        // Gson throws JsonSyntaxException if the stored text is not valid JSON for the bean.
        return json == null ? null : new Gson().fromJson(json, StaffCreateRequestBean.class);
    }

    public void clearStaffCreateInfo(String bizAcctId) {
        preferences().edit().remove(KEY_CREATE_INFO + bizAcctId).apply();
    }

    public boolean hasShowRankTip() {
        // False until setShowRankTip(true); one flag shared by all sub-accounts.
        return preferences().getBoolean(KEY_RANK_TIP, false);
    }

    public void setShowRankTip(boolean shown) {
        preferences().edit().putBoolean(KEY_RANK_TIP, shown).apply();
    }
}
