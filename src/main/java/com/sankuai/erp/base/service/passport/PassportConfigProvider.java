/*
 * Supplies the passport SDK with the app's configuration by implementing AppConfig. Most getters
 * pass a static field from ErpConfig or BaseConfig straight through. A few compute their value per
 * call: the app key is chosen by the current host, the protocol and display objects are built
 * fresh, the swimlane URL is looked up by domain key, and location comes from LocationTracker. The
 * class keeps no state of its own, so its getters can be called in any order and any number of
 * times.
 */
package com.sankuai.erp.base.service.passport;

import com.components.erp.lib.base.AccountService.AccountLauncher;
import com.components.erp.lib.base.AppConfig;
import com.components.erp.lib.bean.DisplayCustomInfo;
import com.components.erp.lib.bean.LocationInfo;
import com.components.erp.lib.bean.ProtocolInfo;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.locate.LocationTracker;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;
import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * Passport配置接入点
 */
public class PassportConfigProvider implements AppConfig {
    /**
     * Patch hook consulted by the PatchProxy checks below. When a patch claims a call, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PassportConfigProvider(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "410bbf151b68740b088accda7e623b34", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "410bbf151b68740b088accda7e623b34", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getUuid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bdacbb0e22f2fffd7fbdb74c5816ef7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bdacbb0e22f2fffd7fbdb74c5816ef7", new Class[0], String.class);
        }
        // UuidManager is asked on every call, and nothing is cached here.
        return UuidManager.getUuid();
    }

    @Override
    public String getAppSecret() {
        return ErpConfig.appName;
    }

    @Override
    public String getAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd89aa6c2b4369b49a6f886ee3a2e05b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd89aa6c2b4369b49a6f886ee3a2e05b", new Class[0], String.class);
        }
        // Matching is exact and case-sensitive. "Online" or "Staging" yields ErpConfig.appKey, and
        // any other host name, for example "Test", falls to ErpConfig.appSecret. A null host would
        // throw NullPointerException, since Java's switch on a String dereferences it.
        switch (HostConfig.getHost()){
            case "Online":
            case "Staging":
                return ErpConfig.appKey;
            default:
                return ErpConfig.appSecret;
        }
    }

    @Override
    public boolean isDebug() {
        return ErpConfig.enablePolicy;
    }

    @Override
    public boolean isRegisterEnabled() {
        return ErpConfig.enablePrivacy;
    }

    /**
     * Several getters here return null: this one, getTheme, getWelcomeText, getFooterText,
     * getWaimaiAppKey and getWaimaiAppSecret. Code reading this AppConfig gets null for each of
     * them.
     */
    @Override
    public AccountLauncher getAccountLauncher() {
        return null;
    }

    @Override
    public ProtocolInfo getProtocolInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bfb3b46934f769207f7aa40a211d9d8", 4611686018427387904L, new Class[0], ProtocolInfo.class)) {
            return (ProtocolInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bfb3b46934f769207f7aa40a211d9d8", new Class[0], ProtocolInfo.class);
        }
        // A new ProtocolInfo is built on each call, so a caller that edits the returned object
        // does not affect later calls.
        ProtocolInfo protocolInfo = new ProtocolInfo();
        protocolInfo.type = ErpConfig.statusCode;
        protocolInfo.protocolNo = ErpConfig.bizCode;
        protocolInfo.url = ErpConfig.policyUrl;
        return protocolInfo;
    }

    @Override
    public String getPrivacyUrl() {
        return ErpConfig.privacyUrl;
    }

    @Override
    public int getBizType() {
        return ErpConfig.pageSize;
    }

    @Override
    public String getEnvName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8224582aabab6b8034e8219ccc2090aa", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8224582aabab6b8034e8219ccc2090aa", new Class[0], String.class);
        }
        // This returns the current host name, the same value getAppKey switches on.
        return HostConfig.getHost();
    }

    @Override
    public String getSwimLaneUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f085b1e37d77cd8158b15889fb5a9a58", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f085b1e37d77cd8158b15889fb5a9a58", new Class[0], String.class);
        }
        // The swimlane host is resolved by SwimlaneManager for ErpConfig.domainKey each time this
        // is called.
        return SwimlaneManager.getSwimlaneHost(ErpConfig.domainKey);
    }

    /**
     * getEnvType, getChannelId, getStatusBarColor and getPoiType each return an int field of
     * ErpConfig unchanged. No range check is made here.
     */
    @Override
    public int getEnvType() {
        return ErpConfig.retryCount;
    }

    @Override
    public int getChannelId() {
        return ErpConfig.timeout;
    }

    @Override
    public EPassportTheme getTheme() {
        return null;
    }

    @Override
    public int getStatusBarColor() {
        return ErpConfig.maxItems;
    }

    @Override
    public String getWelcomeText() {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public int getPoiType() {
        return ErpConfig.apiVersion;
    }

    @Override
    public LocationInfo getLocationInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbdbb00e8839cb4f5d2a5d301fd0849e", 4611686018427387904L, new Class[0], LocationInfo.class)) {
            return (LocationInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbdbb00e8839cb4f5d2a5d301fd0849e", new Class[0], LocationInfo.class);
        }
        LocationTracker locationTracker = LocationTracker.getInstance();
        // Returns null until LocationTracker has a location. Otherwise the latitude and longitude
        // from that location are paired with the tracker's detail text.
        if (locationTracker.getLocation() != null) {
            return new LocationInfo(locationTracker.getLocation().getLatitude(), locationTracker.getLocation().getLongitude(),
                    locationTracker.getDetail());
        }
        return null;
    }

    /**
     * getAppVersion and getHelpUrl read BaseConfig, whereas most other static values in this class
     * come from ErpConfig.
     */
    @Override
    public String getAppVersion() {
        return BaseConfig.sdkVersion;
    }

    @Override
    public String getHelpUrl() {
        return BaseConfig.serviceName;
    }

    @Override
    public String getAgreementUrl() {
        return ErpConfig.company;
    }

    @Override
    public DisplayCustomInfo getDisplayInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98d996de73d038ca5f62af9c39d1a84f", 4611686018427387904L, new Class[0], DisplayCustomInfo.class)) {
            return (DisplayCustomInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98d996de73d038ca5f62af9c39d1a84f", new Class[0], DisplayCustomInfo.class);
        }
        // Each of the five labels is resolved from a string resource with no format arguments,
        // into a new DisplayCustomInfo per call.
        DisplayCustomInfo info = new DisplayCustomInfo();
        info.setBindPoiAddress(AppUtils.getString(R.string.service_passport_bindPoiAddress, new Object[0]));
        info.setBindPoiName(AppUtils.getString(R.string.service_passport_bindPoiName, new Object[0]));
        info.setBindPoiCategory(AppUtils.getString(R.string.service_passport_bindPoiCategory, new Object[0]));
        info.setBindPoiTitle(AppUtils.getString(R.string.service_passport_bindPoiTitle, new Object[0]));
        info.setPoiCategoryTitle(AppUtils.getString(R.string.service_passport_poiCategoryTitle, new Object[0]));
        return info;
    }

    @Override
    public String getUserAgent() {
        return ErpConfig.displayName;
    }

    /**
     * The same source, platform and device type the app gives the staff SDK.
     */
    @Override
    public String getSourceParam() {
        return "dp";
    }

    @Override
    public int getPlatform() {
        // Fixed literal. Like getDeviceType and getSourceParam, it does not vary with host or
        // ErpConfig.
        return 10;
    }

    @Override
    public int getDeviceType() {
        return -1;
    }

    /**
     * The app has no separate delivery-merchant key: the SDK signs those sign-ins with the app's
     * own.
     */
    @Override
    public String getWaimaiAppKey() {
        return null;
    }

    @Override
    public String getWaimaiAppSecret() {
        // Null like getWaimaiAppKey, so key and secret are always absent together.
        return null;
    }

    @Override
    public int getBgSource() {
        // getBgSource and getPartType are fixed literals rather than config fields, so changing
        // them means editing this class.
        return 3;
    }

    @Override
    public int getPartType() {
        return 1;
    }

    @Override
    public boolean isThemeSwitchOn() {
        // Fixed false, while getTheme also supplies null.
        return false;
    }
}
