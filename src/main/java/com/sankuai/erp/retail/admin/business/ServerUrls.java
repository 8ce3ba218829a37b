/*
 * Chooses the backend and web addresses for one runtime environment and keeps them in static
 * fields for the rest of the app. Fixed per-environment tables are filled once at class load.
 * loadEnvironment reads the current environment name from HostConfig, then either asks
 * SwimlaneManager for swimlane hosts or looks the name up in those tables, and finally derives the
 * policy and privacy page URLs. The getters only return what the last loadEnvironment call stored,
 * so it must run before any of them is used.
 */
package com.sankuai.erp.retail.admin.business;

import android.text.TextUtils;

import com.meituan.epassport.libcore.network.EPassportEnv;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;

import java.util.HashMap;
import java.util.Map;

public final class ServerUrls {

    /**
     * Each table maps an environment name (Online, Staging, Beta, Dev, Test) to a base address;
     * only mssHosts also has a SwimLane entry.
     */
    private static final Map<String, String> apiHosts;
    private static final Map<String, String> payHosts;
    private static final Map<String, String> webHosts;
    private static final Map<String, String> kefuUrls;
    private static final Map<String, String> qrCodeHosts;
    private static final Map<String, String> mssHosts;
    private static final Map<String, String> commonBizHosts;

    static {
        apiHosts = new HashMap<>();
        payHosts = new HashMap<>();
        webHosts = new HashMap<>();
        kefuUrls = new HashMap<>();
        qrCodeHosts = new HashMap<>();
        mssHosts = new HashMap<>();
        commonBizHosts = new HashMap<>();

        apiHosts.put("Online", "https://retailadminapi-erp.vendor.example");
        apiHosts.put("Staging", "http://retail-admin.erp.st.vendor.example");
        apiHosts.put("Beta", "http://retail-admin.erp.beta.corp.example");
        apiHosts.put("Dev", "http://retailadminapi.dev.corp.example");
        apiHosts.put("Test", "http://retail-admin.erp.test.corp.example");

        payHosts.put("Online", "https://payapi-erp.vendor.example");
        payHosts.put("Staging", "http://payapi.st.corp.example");
        payHosts.put("Beta", "http://payapi.beta.corp.example");
        payHosts.put("Dev", "http://payapi.dev.corp.example");
        payHosts.put("Test", "http://payapi.test.corp.example");

        webHosts.put("Online", "https://retailadmin-erp.vendor.example");
        webHosts.put("Staging", "http://retail-admin.st.corp.example");
        webHosts.put("Beta", "http://retail-admin.beta.corp.example");
        webHosts.put("Dev", "http://retail-admin.dev.corp.example");
        webHosts.put("Test", "http://retail-admin.test.corp.example");

        // Staging points at the same help page as Online.
        kefuUrls.put("Online", "https://retailadmin-erp.vendor.example/kefuHelp.html");
        kefuUrls.put("Staging", "https://retailadmin-erp.vendor.example/kefuHelp.html");
        kefuUrls.put("Beta", "http://retail-admin.test.corp.example/kefuHelp.html");
        kefuUrls.put("Dev", "http://retail-admin.test.corp.example/kefuHelp.html");
        kefuUrls.put("Test", "http://retail-admin.test.corp.example/kefuHelp.html");

        qrCodeHosts.put("Online", "https://qrs.vendor.example");
        qrCodeHosts.put("Staging", "http://qrs.st.corp.example");
        qrCodeHosts.put("Beta", "http://qrs.beta.corp.example");
        qrCodeHosts.put("Dev", "http://qrs.dev.corp.example");
        qrCodeHosts.put("Test", "http://qrs.test.corp.example");

        // Every environment, SwimLane included, maps to the same address here.
        mssHosts.put("Online", "https://mss.corp.example");
        mssHosts.put("Staging", "https://mss.corp.example");
        mssHosts.put("Beta", "https://mss.corp.example");
        mssHosts.put("Dev", "https://mss.corp.example");
        mssHosts.put("Test", "https://mss.corp.example");
        mssHosts.put("SwimLane", "https://mss.corp.example");

        commonBizHosts.put("Online", "https://common-biz.vendor.example");
        commonBizHosts.put("Staging", "http://common-biz.st.corp.example");
        commonBizHosts.put("Beta", "http://common-biz.beta.corp.example");
        commonBizHosts.put("Dev", "http://common-biz.beta.corp.example");
        commonBizHosts.put("Test", "http://common-biz.test.corp.example");
    }


    /**
     * These stay null until loadEnvironment runs and are overwritten on each call.
     */
    private static String apiHost;
    private static String payApiHost;
    private static String kefuHelpUrl;
    private static String webHost;
    private static String qrCodeHost;
    private static String mssHost;
    private static String commonBizHost;
    private static String passportHost;

    public static void loadEnvironment() {
        String host = HostConfig.getHost();

        // In a swimlane the hosts come from SwimlaneManager by key, not from the tables, and the
        // help page URL is fixed here.
        if (TextUtils.equals(host, "SwimLane")) {
            apiHost = SwimlaneManager.getSwimlaneHost("API_DOMAIN_TEST");
            webHost = SwimlaneManager.getSwimlaneHost("WEB_B_DOMAIN_TEST");
            kefuHelpUrl = "http://1960-stavs-sl-retail-admin.test.corp.example:80/kefuHelp.html";
            if (TextUtils.isEmpty(kefuHelpUrl)) {
                kefuHelpUrl = "http://retail-admin.test.corp.example/kefuHelp.html";
            }
            qrCodeHost = SwimlaneManager.getSwimlaneHost("QR_CODE_DOMAIN");
            payApiHost = SwimlaneManager.getSwimlaneHost("API_DOMAIN_PAY_TEST");
            commonBizHost = SwimlaneManager.getSwimlaneHost("WEB_COMMON_BIZ_DOMAIN");
            passportHost = SwimlaneManager.getSwimlaneHost("API_FEPASSPORT_DOMAIN");
            // A null or empty swimlane passport host falls back to the EPassport library's current
            // host.
            if (TextUtils.isEmpty(passportHost)) {
                passportHost = EPassportEnv.INSTANCE.getHost();
            }
        } else {
            // When the configured company is not the listed one, the Online web host is replaced
            // in the shared table itself, so the change persists for later loads in this process.
            if (!TextUtils.equals("MEITUAN", ErpConfig.company)) {
                webHosts.put("Online", "https://retailadmin.partner.example");
            }
            // An environment name that is not a key leaves these fields null. passportHost is not
            // touched in this branch and keeps whatever an earlier swimlane load set.
            apiHost = apiHosts.get(host);
            webHost = webHosts.get(host);
            kefuHelpUrl = kefuUrls.get(host);
            qrCodeHost = qrCodeHosts.get(host);
            payApiHost = payHosts.get(host);
            commonBizHost = commonBizHosts.get(host);
        }
        // Read in both branches, since mssHosts covers SwimLane too.
        mssHost = mssHosts.get(host);
        // the agreement and privacy pages (About, the sign-up screen) are on the web host
        ErpConfig.policyUrl = webHost + "/protocol.html";
        // Both pages hang off webHost, so a swimlane load uses the swimlane web host for them.
        ErpConfig.privacyUrl = webHost + "/privacy.html";
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static String getPayApiHost() {
        return payApiHost;
    }


    public static String getKefuHelpUrl() {
        return kefuHelpUrl;
    }

    public static String getWebHost() {
        return webHost;
    }

    public static String getQrCodeHost() {
        return qrCodeHost;
    }

    public static String getCommonBizHost() {
        return commonBizHost;
    }

    public static String getPassportHost() {
        // Outside a swimlane this throws, with a message saying that only the swimlane EPassport
        // URL is offered here, so callers must check the environment first.
        if (!"SwimLane".equals(HostConfig.getHost())) {
            throw new RuntimeException("非泳道环境，此处仅提供 EPassport 泳道 Url");
        }
        return passportHost;
    }

}
