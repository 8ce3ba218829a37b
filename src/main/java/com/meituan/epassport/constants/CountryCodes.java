/*
 * Supplies the country-code choices for phone entry. It holds the display labels, the same labels
 * paired with their numeric codes, and a helper that cuts the "+code" part out of a label.
 */
package com.meituan.epassport.constants;

import android.text.TextUtils;

import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryCodes {

    public static String interCodeKey = "inter_code";
    public static String phoneNumKey = "phone_num";
    public static String subAccIdKey = "subAcc_Id";

    public static int defaultInterCode = 86;

    /**
     * Each label must keep the "+digits(" shape, because extractCountryCode cuts at the first "(".
     */
    public static String[] countryNames = new String[]{
            "+86(中国)",
            "+65(新加坡)",
            "+852(中国香港)",
            "+853(中国澳门)",
            };

    /**
     * Holds the same four entries in the same order as countryNames, each paired with its numeric
     * code, filled once by the static block below.
     */
    public static List<PopupListAdapter.PopupItem<Integer>> countryCodeList = new ArrayList<>();

    static {
        countryCodeList.add(new PopupListAdapter.PopupItem<>("+86(中国)", 86));
        countryCodeList.add(new PopupListAdapter.PopupItem<>("+65(新加坡)", 65));
        countryCodeList.add(new PopupListAdapter.PopupItem<>("+852(中国香港)", 852));
        countryCodeList.add(new PopupListAdapter.PopupItem<>("+853(中国澳门)", 853));
    }

    /**
     * Example: "+852(中国香港)" has "(" at index 4, so it returns "+852". A null or empty title, or a
     * "(" that is missing or at index 0 or 1, falls back to "+86".
     */
    public static String extractCountryCode(String title) {
        if (TextUtils.isEmpty(title)) {
            return "+86";
        }

        int end = title.indexOf("(");
        if (end <= 1) {
            return "+86";
        }

        return title.substring(0, end);
    }

}
