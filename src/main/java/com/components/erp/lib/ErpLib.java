package com.components.erp.lib;

import android.app.Application;

import com.components.erp.lib.passport.PassportManager;
import com.components.erp.lib.util.DeviceFingerprint;

/**
 * 组件初始化: installs the sign-in SDK with the app's config and gives the device fingerprint
 * its provider. Runs after the account delegate and the config are set (see ErpSdk.init).
 */
public final class ErpLib {
    private static final ErpLib INSTANCE = new ErpLib();

    private ErpLib() {
    }

    public static ErpLib getInstance() {
        return INSTANCE;
    }

    /**
     * Both steps work on their own singletons; the application argument is not read here.
     */
    public void init(Application application) {
        PassportManager.getInstance().installSdk();
        DeviceFingerprint.getInstance().initProvider();
    }
}
