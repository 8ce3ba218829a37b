/*
 * Lazily created singleton that produces a device fingerprint string through MTGuard. The provider
 * must be installed first, because getFingerprint passes whatever infoProvider holds. initProvider
 * must therefore run before getFingerprint, or a null provider is passed. The provider answers
 * identity queries with the configured UUID and fixed constants.
 */
package com.components.erp.lib.util;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.mtguard.MTGuard;

/**
 * 设备指纹
 */

public final class DeviceFingerprint {

    /**
     * Stays null until initProvider runs, and each initProvider call replaces it.
     */
    private DFPInfoProvider infoProvider;

    private static DeviceFingerprint instance;

    private DeviceFingerprint() {

    }

    /**
     * Unsynchronized lazy creation.
     */
    public static DeviceFingerprint getInstance() {
        if (null == instance) {
            instance = new DeviceFingerprint();
        }
        return instance;
    }

    /**
     * Computes a fresh fingerprint on each call from the current provider.
     */
    public String getFingerprint() {
        String fingerprint = MTGuard.deviceFingerprintData(infoProvider);
        return fingerprint;
    }

    /**
     * Installs an anonymous provider whose getUUID reads the account config on each query, so a
     * later UUID change is reflected.
     */
    public void initProvider() {
        infoProvider = new DFPInfoProvider() {

            @Override
            public String getUUID() {
                return AccountManager2.getInstance().getConfig().getUuid();
            }

            @Override
            public String getMagicNumber() {
                return "MAGIC_NUMBER_PLACEHOLDER";
            }

            @Override
            public String business() {
                return "DP";
            }

            @Override
            public String source() {
                return "DP";
            }

            @Override
            public String dpid() {
                return "DP";
            }

            @Override
            public String getChannel() {
                // Channel, push token and optional data are reported as null.
                return null;
            }

            @Override
            public String getPushToken() {
                return null;
            }

            @Override
            public String optional() {
                return null;
            }
        };
    }
}
