package com.components.erp.lib.base;

import com.components.erp.lib.bean.DisplayCustomInfo;
import com.components.erp.lib.bean.LocationInfo;
import com.components.erp.lib.bean.ProtocolInfo;
import com.meituan.epassport.theme.EPassportTheme;

/**
 * 配置接口
 */
public interface AppConfig {
    /**
     * In this code, 10 makes SelectCategoryActivity request category type 2.
     */
    int getEnvType();

    String getTenantId();

    String getAppKey();

    String getAppSecret();

    EPassportTheme getTheme();

    String getAgreementUrl();

    String getPrivacyUrl();

    boolean isRegisterEnabled();

    String getServerUrl();

    int getStatusBarColor();

    boolean isDebug();

    ProtocolInfo getProtocolInfo();

    /**
     * May return null; callers then use built-in strings.
     */
    DisplayCustomInfo getDisplayInfo();

    AccountService.AccountLauncher getAccountLauncher();

    int getChannelId();

    String getUserAgent();

    /**
     * Passed to the tenant-state request when logging in.
     */
    int getBizType();

    int getPoiType();

    LocationInfo getLocationInfo();

    String getWelcomeText();

    String getFooterText();

    String getServiceUrl();

    String getHelpUrl();

}
