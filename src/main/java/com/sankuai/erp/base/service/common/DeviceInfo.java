package com.sankuai.erp.base.service.common;

/**
 * Identifiers of this device and this install, filled in while the app starts.
 */
public final class DeviceInfo {
    /** The uuid handed out by the uuid service. */
    public static String imei;
    /**
     * BaseConfig.init sets this from ANDROID_ID, or to "" when there is none.
     */
    public static String defaultImei;
    public static String uuid;
    /** The secondary (one-)id. */
    public static String unionId;
    public static String apkHash;
    public static String signatureHash;
    /**
     * This is read once, when the class loads.
     */
    public static String brand = android.os.Build.BRAND;
    /** The version of the installed page bundle. */
    public static String bundleVersion;

    private DeviceInfo() {
    }

    public static void setImei(String value) {
        imei = value;
        // This keeps imei and uuid equal.
        uuid = value;
    }

    public static void setSecondaryId(String value) {
        unionId = value;
    }
}
