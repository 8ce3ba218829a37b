package com.meituan.epassport.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The input rules of the SDK's forms.
 */
public final class ValidationUtils {
    /** 6 to 15 digits, so numbers of every offered country code pass. */
    private static final Pattern MOBILE = Pattern.compile("\\d{6,15}");
    /** 4 to 20 letters, digits or underscores. */
    private static final Pattern LOGIN = Pattern.compile("\\w{4,20}");
    /** 8 to 16 characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)\\S{8,16}");

    private ValidationUtils() {
    }

    /**
     * Null and empty fail before the pattern runs. matches() needs the whole text to fit, so
     * "12345" (five digits) and "1234567890123456" (sixteen) both fail.
     */
    public static boolean isValidMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidLogin(String login) {
        return !TextUtils.isEmpty(login) && LOGIN.matcher(login).matches();
    }

    /**
     * Any whitespace fails because the body is \S. "abcdefg1" passes; "abcdefgh" fails for want of
     * a digit.
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
