/*
 * Reads the user identification bytes from MTGuard, turns them into a string with the platform
 * default charset and removes the characters matched by the pattern. A Throwable is logged and
 * yields null, while null bytes give an empty string.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;
import com.sankuai.erp.base.service.utils.PrintLogger;

public final class UserIdentifier {

    /**
     * 获取用户身份标识
     * @return 用户身份标识
     * */
    public static String getUserIdentification() {
        String userIdentification = null;
        try {
            byte[] bytes = MTGuard.userIdentification();
            userIdentification = decodeIdentification(bytes);
        } catch (Throwable e) {
            PrintLogger.error(e);
        }
        return userIdentification;
    }

    private static String decodeIdentification(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            String identification = new String(bytes);
            return stripChineseCharacters(identification);
        }
    }

    private static String stripChineseCharacters(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str.replaceAll("[(\\u4e00-\\u9fa5)]", "");
        }
    }
}
