/*
 * Configures the EPassport login SDK. installSdk hands the SDK a theme, a callback object that
 * reads credentials and device details from AccountManager2's config, an environment code and a
 * Waimai hook. The theme comes from config when it is set and from buildTheme otherwise, and
 * getTheme makes the same choice for later callers. The singleton keeps no state of its own.
 */
package com.components.erp.lib.passport;

import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.net.EnvironmentUrls;
import com.components.erp.lib.waimai.hook.WaimaiPassportHook;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.sankuai.erp.settle.lib.R;

public final class PassportManager {

    static
    PassportManager instance;

    private PassportManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static PassportManager getInstance() {
        if (instance == null) {
            instance = new PassportManager();
        }
        return instance;
    }

    public void installSdk() {
        EPassportTheme theme = AccountManager2.getInstance().getConfig().getTheme();
        if (theme == null) {
            theme = buildTheme();
        }
        // The anonymous callbacks read config each time they are called instead of copying the
        // values at install time.
        EPassportSDK.getInstance().install(AppUtils.getContext(), theme, new EPassportSDK.IRequiredParams() {
            @Override
            public String getAppKey() {
                return AccountManager2.getInstance().getConfig().getAppKey();
            }

            @Override
            public String getAppSecret() {
                return AccountManager2.getInstance().getConfig().getAppSecret();
            }

            @Override
            public String getAppVersion() {
                // A null or empty configured version falls back to 1.0.0.
                String version = AccountManager2.getInstance().getConfig().getAppVersion();
                if (!TextUtils.isEmpty(version)) {
                    return version;
                }
                return "1.0.0";
            }

            @Override
            public String getSubBrandWaimaiAppKey() {
                return AccountManager2.getInstance().getConfig().getWaimaiAppKey();
            }

            @Override
            public String getSubBrandWaimaiAppSecret() {
                return AccountManager2.getInstance().getConfig().getWaimaiAppSecret();
            }

            @Override
            public int getBgSource() {
                return AccountManager2.getInstance().getConfig().getBgSource();
            }

            @Override
            public String getUUID() {
                return AccountManager2.getInstance().getConfig().getUuid();
            }

            @Override
            public int getPartType() {
                return AccountManager2.getInstance().getConfig().getPartType();
            }

            @Override
            public String getBizServicePhone() {
                return null;
            }

            @Override
            public String getFingerPrint() {
                return "fingerprint";
            }

            @Override
            public boolean getLogDebug() {
                return true;
            }
        });
        // The environment is set after install, using the same environment name that
        // EnvironmentUrls uses to choose the API host.
        EPassportSDK.getInstance().setEnv(getEnvType());
        EPassportSDK.getInstance().showTenantInput(true);

        // Registers the Waimai hook with the SDK's callback manager as the last install step.
        CallbackManager.getInstance().register(new WaimaiPassportHook());
    }

    // environment code passed to EPassportSDK.setEnv
    private int getEnvType() {
        String env = EnvironmentUrls.getEnvironmentName();
        // Example: Online gives 4 and Staging gives 3, Test and SwimLane both give 1, and Beta,
        // Dev or any other name gives 0. A null name would throw here, because a switch on a
        // String dereferences it.
        switch (env) {
            case "Online":
                return 4;
            case "Staging":
                return 3;
            case "Test":
            case "SwimLane":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Built fresh on every call from fixed resource colors, drawables and a style. The last flag
     * is the only setting that depends on config, and it is the inverse of isThemeSwitchOn.
     */
    private EPassportTheme buildTheme() {
        return new EPassportTheme.a().a(R.color.color_white)
                .b(R.color.color_black)
                .e(R.drawable.passport_epassport_btn_background)
                .d(R.color.passport_orange)
                .f(R.style.passport_EPassportTheme)
                .a(EPassportTheme.LoginType.ACCOUNT_MOBILE)
                .g(R.drawable.passport_arrow_back)
                .c(R.color.color_white)
                .a(false)
                .c(true)
                .b(true)
                .d(!AccountManager2.getInstance().getConfig().isThemeSwitchOn())
                .a();
    }

    /**
     * Makes the same choice as installSdk: the configured theme when one is present, otherwise a
     * newly built default.
     */
    public EPassportTheme getTheme() {
        if (AccountManager2.getInstance().getConfig().getTheme() != null) {
            return AccountManager2.getInstance().getConfig().getTheme();
        }
        return buildTheme();
    }
}
