// Stand-in for the device-security SDK (MTGuard): it does no device checks here.
package com.meituan.android.common.mtguard;

import android.content.Context;

/**
 * Entry of the device-security SDK.
 */
public final class MTGuard {
    private MTGuard() {
    }

    public static void init(Context context) {
    }

    /**
     * The device fingerprint: the stand-in collects no device facts, only the host's uuid from
     * the provider.
     */
    public static String deviceFingerprintData(com.meituan.android.common.dfingerprint.DFPInfoProvider provider) {
        return "dfp-" + provider.getUUID();
    }

    /** The user's security identification; the stand-in has none. */
    public static byte[] userIdentification() {
        return new byte[0];
    }
}
