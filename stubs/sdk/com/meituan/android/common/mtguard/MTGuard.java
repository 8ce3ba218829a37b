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

    /** The user's security identification; the stand-in has none. */
    public static byte[] userIdentification() {
        return new byte[0];
    }
}
