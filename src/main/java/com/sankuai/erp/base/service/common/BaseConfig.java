package com.sankuai.erp.base.service.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * Build and identity values of the app that the base layer and the SDKs read. The fields are
 * public and not final: the developer screen lists them by reflection.
 */
public final class BaseConfig {
    /** The channel the APK was built for. */
    public static String environment;
    public static String appId;
    /** The app's version name (request header "version"). */
    public static String sdkVersion;
    /** The app's name towards the servers (request header "appInfo"). */
    public static String serviceName = "retailadmin";
    public static String teamName = "erp_retail_test";
    public static String businessLine = "erp_retail";
    public static String signKey = "";
    public static String buildVariant;
    public static String appVersion;
    public static String appKeyPrimary = "";
    public static String appKeySecondary = "";
    public static String moduleName = "retailadmin";
    public static String channel;
    public static String subChannel = "";
    public static String ciBuildNumber = "";
    public static String buildTime = "";
    public static String projectName = "retailadmin";
    /**
     * This is 0 until init reads the package.
     */
    public static int versionCode;
    /** The numeric app id of the monitoring, network and log SDKs. */
    public static int cacheSize = 0;
    public static int mode;

    private BaseConfig() {
    }

    /**
     * Reads the values that come from the installed package.
     */
    public static void init() {
        // This reads from AppUtils' application, so init runs only once that is set.
        Application application = AppUtils.getApplication();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // sdkVersion and appVersion both hold the package's version name.
            sdkVersion = info.versionName;
            appVersion = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure both names become "" and versionCode keeps its earlier value (0 until
            // set).
            sdkVersion = appVersion = "";
        }
        // This comes from the debuggable flag of the installed app, not from the stored debug
        // switch.
        buildVariant = DebugSettings.isInternalEnvironment() ? "debug" : "release";
        // the device's own id, sent with every request
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and it is stored as "" then.
        DeviceInfo.defaultImei = androidId == null ? "" : androidId;
        // This overwrites any channel set before init.
        channel = resolveEnvironment();
    }

    /**
     * The channel when the APK carries none: internal builds are "internal", others "online".
     */
    public static String resolveEnvironment() {
        return DebugSettings.isInternalEnvironment() ? "internal" : "online";
    }
}
