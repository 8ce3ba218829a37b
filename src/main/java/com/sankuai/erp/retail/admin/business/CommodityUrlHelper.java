/*
 * Resolves a page url the same way as WebUrlHelper.resolveUrl. In debug builds, a request for
 * /commodity.html (any letter case) is first replaced by a url stored in the common preferences
 * under sp_key_main_url, if one is set.
 */
package com.sankuai.erp.retail.admin.business;

import android.text.TextUtils;

import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.utils.PreferenceUtils;

import java.util.Map;

public final class CommodityUrlHelper {

    /**
     * 调试模式下,商品页可使用手动配置的地址
     */
    public static String resolveCommodityUrl(String url, Map<String, String> extraParams) {
        if ("/commodity.html".equalsIgnoreCase(url) && DebugSettings.isDebug()) {
            String manualHost = PreferenceUtils.getCommonPreferences().getString("sp_key_main_url", null);
            if (!TextUtils.isEmpty(manualHost)) {
                url = manualHost;
            }
        }
        return WebUrlHelper.resolveUrl(url, extraParams);
    }
}
