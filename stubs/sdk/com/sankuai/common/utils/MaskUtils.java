// Stand-in for the common utils library's masking helpers: recognises mainland mobile numbers and hides their middle digits.
package com.sankuai.common.utils;

/**
 * Hides the middle of phone numbers on screen.
 */
public final class MaskUtils {
    private MaskUtils() {
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** 13800000001 → 138****0001. */
    public static String maskPhoneNumber(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
