package com.meituan.epassport;

import android.app.Application;

import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.theme.EPassportTheme;
import com.sankuai.erp.base.service.swimlane.SwimlaneManager;

/**
 * Installs the sign-in SDK the way the app's own wiring does (PassportManager.installSdk, then the
 * swim lane's passport host set by StaffSdkInit), until that wiring is in the build: the app's
 * required params, its theme, the "SwimLane" environment, and the passport host of the app's own
 * swim-lane setting.
 */
public final class SignInHost {
    private SignInHost() {
    }

    public static void install(Application application) {
        EPassportTheme theme = new EPassportTheme.a()
                .d(R.color.epassport_theme)
                .e(R.drawable.epassport_btn_background)
                .a(EPassportTheme.LoginType.ACCOUNT_MOBILE)
                .b(true)
                .d(true)
                .a();
        EPassportSDK.getInstance().install(application, theme, new EPassportSDK.IRequiredParams() {
            @Override
            public String getAppKey() {
                return "retail-admin";
            }

            @Override
            public String getAppSecret() {
                return "retail-admin-secret";
            }

            @Override
            public String getSubBrandWaimaiAppKey() {
                return "retail-waimai";
            }

            @Override
            public String getSubBrandWaimaiAppSecret() {
                return "retail-waimai-secret";
            }

            @Override
            public String getAppVersion() {
                return "1.0.0";
            }

            @Override
            public boolean getLogDebug() {
                return true;
            }

            @Override
            public String getFingerPrint() {
                return "fingerprint";
            }

            @Override
            public String getUUID() {
                return "robolectric-device";
            }

            @Override
            public String getBizServicePhone() {
                return null;
            }

            @Override
            public int getBgSource() {
                return 3;
            }

            @Override
            public int getPartType() {
                return 1;
            }
        });
        // PassportManager: "SwimLane" is environment index 1; StaffSdkInit: the lane's passport host.
        EPassportSDK.getInstance().setEnv(1);
        EPassportSDK.getInstance().showTenantInput(true);
        EPassportEnv.INSTANCE.setScheme("http");
        EPassportEnv.INSTANCE.setHost(SwimlaneManager.getSwimlaneHost("API_FEPASSPORT_DOMAIN").replace("http://", ""));
    }
}
