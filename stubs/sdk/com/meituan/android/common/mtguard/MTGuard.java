// Stand-in for the device-security SDK (MTGuard): it does no device checks here; the device
// fingerprint is made by the project's own fingerprint package (com.meituan.android.common.dfingerprint).
package com.meituan.android.common.mtguard;

import android.content.Context;

import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.interfaces.IAdditionalEnvCheck;

/**
 * Entry of the device-security SDK.
 */
public final class MTGuard {
    /** The application the app's start gives. */
    private static Context context;

    private MTGuard() {
    }

    public static void init(Context context) {
        if (context != null) {
            MTGuard.context = context.getApplicationContext();
        }
    }

    /**
     * The device fingerprint of the fingerprint package: the device facts it collects, with the
     * provider's, gzipped and Base64-encoded ("dfp_1.4.0.0_…"). No dfp id is fetched.
     */
    public static String deviceFingerprintData(DFPInfoProvider provider) {
        return new DFPManager(context, new NoIdCallBack(), provider, new NoEnvCheck(), chain -> chain.proceed(chain.request()))
                .getDfpData();
    }

    /** The user's security identification; the stand-in has none. */
    public static byte[] userIdentification() {
        return new byte[0];
    }

    /** The ids the fingerprint package reports; nobody asks for one here. */
    private static final class NoIdCallBack implements DFPIdCallBack {
        @Override
        public void onSuccess(String dfp, long expireTime, String message) {
        }

        @Override
        public void onFailed(int code, String message) {
        }
    }

    /** The environment checks the SDK adds to the facts (read by reflection): the stand-in finds nothing. */
    public static final class NoEnvCheck implements IAdditionalEnvCheck {
        @Override
        public boolean sandbox() {
            return false;
        }

        @Override
        public boolean sig() {
            return false;
        }

        @Override
        public boolean debug() {
            return false;
        }

        @Override
        public boolean accStatus() {
            return false;
        }

        @Override
        public String accInfos() {
            return "";
        }

        @Override
        public boolean pms() {
            return false;
        }

        @Override
        public boolean loader() {
            return false;
        }

        @Override
        public boolean hook() {
            return false;
        }

        @Override
        public boolean rom() {
            return false;
        }

        @Override
        public boolean root() {
            return false;
        }

        @Override
        public boolean emu() {
            return false;
        }

        @Override
        public boolean isProxy() {
            return false;
        }

        @Override
        public int hasMal() {
            return 0;
        }

        @Override
        public int uiAutomatorCounts() {
            return 0;
        }
    }
}
