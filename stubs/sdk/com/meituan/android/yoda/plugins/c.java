// Stand-in for the verification SDK's plugin registry (obfuscated c): switching the long connection off does nothing here.
package com.meituan.android.yoda.plugins;

/**
 * The verification SDK's plugin registry, one per process.
 */
public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    /** The registry. */
    public static c a() {
        return INSTANCE;
    }

    /** Turns the SDK's long connection off; there is none to turn off. */
    public void d() {
    }
}
