package com.sankuai.erp.base.service.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the ERP product that this app is a flavour of. The fields are public and not final:
 * the developer screen lists them by reflection.
 */
public final class ErpConfig {
    /** The brand (header "posBrand", cookie "pos_brand"). */
    public static String company = "MEITUAN";
    /** The product name the User-Agent starts with. */
    public static String displayName = "RetailAdmin";
    /** The app id sent in the cookie. */
    public static String appId = "retail_admin";
    /** The host name used until another is picked. */
    public static String environmentName = "Online";
    /** The platform whose swim lanes are listed. */
    public static String appScope = "retail_admin";
    public static String appKey = "";
    public static String appSecret = "";
    public static String appName = "retail_admin";
    /** The host key of the sign-in service in a swim lane. */
    public static String domainKey = "epassport";
    public static String policyUrl = "";
    public static String privacyUrl = "";
    public static String sdkVersionName;
    /** The protocol type the privacy check asks about (also the sign-up agreement's type). */
    public static int statusCode = 1;
    public static String bizCode = "";
    public static int pageSize = 20;
    /** The settle screens' environment type: 10 (retail) asks for the store's category. */
    public static int retryCount = 10;
    public static int timeout = 30;
    public static int maxItems = 100;
    public static int apiVersion = 1;
    public static boolean enablePolicy;
    /** Whether the sign-in screen's register link opens the register guide (new account or delivery merchant). */
    public static boolean enablePrivacy = true;
    public static boolean disableSettle;
    /** Feature switches by name. */
    public static Map<String, Boolean> features = new HashMap<>();

    private ErpConfig() {
    }

    public static void init() {
        sdkVersionName = BaseConfig.sdkVersion;
    }

    public static boolean isFeatureEnabled(String name, boolean defaultValue) {
        Boolean enabled = features.get(name);
        return enabled == null ? defaultValue : enabled;
    }
}
