package com.meituan.android.common.statistics.utils;

/**
 * Keys of the statistics' pages.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /**
     * One key per page object (activity or fragment) for as long as it lives: its class and
     * identity.
     */
    public static String generatePageInfoKey(Object page) {
        // Identity hash, not hashCode, so pages overriding equals still get their own keys; two
        // live pages can still collide.
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
