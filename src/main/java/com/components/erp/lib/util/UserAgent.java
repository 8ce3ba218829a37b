/*
 * Builds the User-Agent by inserting "BRAND-RELEASE-MODEL" into the configured user agent. Any
 * part containing control or non-ASCII characters is URL-encoded as UTF-8.
 */
package com.components.erp.lib.util;

import android.os.Build;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;

import java.net.URLEncoder;

/**
 * User-Agent工具类
 */

public final class UserAgent {

    /**
     * Evaluated once when the class loads, so the account config must be ready before UserAgent is
     * first used. Example: config "app/1" gives "app/1 /%s".
     */
    private static final String userAgentTemplate = AccountManager2.getInstance().getConfig().getUserAgent() + " /%s";

    public static String getUserAgent() {
        String userAgent = String.format("%s-%s-%s",
                encodeIfNeeded(Build.BRAND),
                encodeIfNeeded(Build.VERSION.RELEASE),
                encodeIfNeeded(Build.MODEL));
        // Example: brand "abc", release "9" and model "M 1" give "app/1 /abc-9-M 1".
        return String.format(userAgentTemplate, userAgent);
    }

    private static boolean hasNonAscii(String value) {
        final int length = value.length();
        for (int i = 0; i < length; i++) {
            final char c = value.charAt(i);
            // Treats both control characters (0x00 to 0x1F) and anything from DEL (0x7F) upward as
            // needing encoding.
            if (c <= 0x1f || c >= 0x7f) {
                return true;
            }
        }
        return false;
    }

    private static String encodeIfNeeded(String original) {
        // Null, empty and plain-ASCII values pass through unchanged; a null value appears as
        // "null" in the formatted string.
        if (TextUtils.isEmpty(original) || !hasNonAscii(original)) {
            return original;
        }
        try {
            // Example: "é" becomes "%C3%A9", while a plain space in a value that needs encoding
            // becomes "+".
            return URLEncoder.encode(original, "UTF-8");
        } catch (Exception ignore) {
            return "";
        }
    }
}
