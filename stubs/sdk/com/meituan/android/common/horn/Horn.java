// Stand-in for the remote-configuration SDK (Horn): no configuration is fetched here.
package com.meituan.android.common.horn;

/**
 * Entry of the remote-configuration SDK.
 */
public final class Horn {
    /** The device uuid, written by the app through reflection. */
    private static String uuid;
    /** The app's token for the service, given when the app starts the SDK; it does not here. */
    static String token;

    private Horn() {
    }
}
