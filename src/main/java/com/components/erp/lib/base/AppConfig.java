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

    String getSwimLaneUrl();

    String getAppKey();

    String getAppSecret();

    EPassportTheme getTheme();

    String getAgreementUrl();

    String getPrivacyUrl();

    boolean isRegisterEnabled();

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

    String getAppVersion();

    String getHelpUrl();

    /**
     * The environment the app talks to ("Online", "Staging", "Test", "SwimLane", ...).
     */
    String getEnvName();

    String getUuid();

    /**
     * The source and platform the settle requests are made from, and the device type sent with
     * them (-1 for none).
     */
    String getSourceParam();

    int getPlatform();

    int getDeviceType();

    /**
     * The sign-in SDK's key and secret for delivery-merchant sign-ins; none means the app's own.
     */
    String getWaimaiAppKey();

    String getWaimaiAppSecret();

    int getBgSource();

    int getPartType();

    /**
     * When on, the sign-in screens follow the app's theme switch instead of the SDK's look.
     */
    boolean isThemeSwitchOn();
}
