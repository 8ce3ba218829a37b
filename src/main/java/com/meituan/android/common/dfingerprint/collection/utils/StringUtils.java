package com.meituan.android.common.dfingerprint.collection.utils;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * String helpers of the collectors: values go into a key=value&... payload, so "=" and "&" are
 * taken out of them.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String returnEmptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Drops the "=" and "&" characters; null stays null.
     */
    public static String change(String s) {
        return s == null ? null : s.replace("=", "").replace("&", "");
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes, or "" when it cannot be computed.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMatch(String s, String regex) {
        return s != null && Pattern.matches(regex, s);
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    public static String toString(float value) {
        return String.valueOf(value);
    }

    public static String bool2String(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Completes a 14-digit IMEI body with its Luhn check digit.
     */
    public static String parse(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int digit = body.charAt(i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                digit = digit > 9 ? digit - 9 : digit;
            }
            sum += digit;
        }
        return body + (10 - sum % 10) % 10;
    }
}
