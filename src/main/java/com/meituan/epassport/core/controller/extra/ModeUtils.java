package com.meituan.epassport.core.controller.extra;

/**
 * The sign-in modes of a screen: the app's own, or the takeaway merchant one (which signs with the
 * takeaway app key).
 */
public final class ModeUtils {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_WAIMAI = 1;

    private ModeUtils() {
    }

    /**
     * Any value other than 1, unknown ones included, counts as the default mode.
     */
    public static boolean isWaiMaiLogin(int mode) {
        return mode == MODE_WAIMAI;
    }
}
