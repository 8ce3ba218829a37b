/*
 * Builds the User-Agent string once from app, OS, device, display and build settings, and caches
 * it in a static field for later calls. Each free-text field passes through encodeValue, which
 * URL-encodes a value only when needsEncoding finds a control or non-ASCII character in it.
 * Numeric fields are converted with String.valueOf.
 */
package com.sankuai.erp.base.service.net;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.config.DisplayInfo;

import java.net.URLEncoder;

public final class UserAgent {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until the first getUserAgent() call. The cached value is not rebuilt if the settings it
     * came from change later.
     */
    private static String userAgent;

    public static String getUserAgent() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "629621f18ceea421aa59be34b0e6b171",4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "629621f18ceea421aa59be34b0e6b171", new Class[0], String.class);
        }
        if (userAgent != null) {
            return userAgent;
        }

        userAgent = buildUserAgent();
        return userAgent;
    }

    // 含控制字符或非ASCII字符的字段先做URL编码
    private static String buildUserAgent() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7ecf1a3b1b91738136524f7c8ebce98f",4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7ecf1a3b1b91738136524f7c8ebce98f", new Class[0], String.class);
        }
        // The ten slots are filled in this order: company, OS release, model, screen height x
        // width, densityDpi, SDK version, version code, default IMEI and environment. For example,
        // height 1920 and width 1080 give the segment 1920x1080. A null string field appears as
        // the text null.
        String client = String.format("%s-%s-%s-%sx%s-%s-%s-%s-%s-%s",
                encodeValue(ErpConfig.company), encodeValue(Build.VERSION.RELEASE),
                encodeValue(Build.MODEL), String.valueOf(DisplayInfo.screenHeight),
                String.valueOf(DisplayInfo.screenWidth), String.valueOf(DisplayInfo.densityDpi),
                encodeValue(BaseConfig.sdkVersion), String.valueOf(BaseConfig.versionCode),
                encodeValue(DeviceInfo.defaultImei),
                encodeValue(BaseConfig.environment));
        // The final string is displayName, a space, a slash, then the dash-joined client segment.
        return ErpConfig.displayName + " /" + client;
    }

    private static String encodeValue(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, "cd9ca68e233bfb83a0eee6c6b5356aff",4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, "cd9ca68e233bfb83a0eee6c6b5356aff", new Class[]{String.class}, String.class);
        }
        String encodedValue = value;
        // Null and empty values are returned as they are. A value that needs encoding is encoded
        // whole, not only its offending characters, so any space in it becomes a plus sign. If
        // encoding throws, that field becomes empty rather than failing the whole string.
        if (!TextUtils.isEmpty(value) && needsEncoding(value)) {
            try {
                encodedValue = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                encodedValue = "";
            }
        }
        return encodedValue;
    }

    private static boolean needsEncoding(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, "7d58b65aaeb2c5257a626bc7d107188f",4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, "7d58b65aaeb2c5257a626bc7d107188f", new Class[]{String.class}, Boolean.TYPE);
        }
        int len = value.length();

        for (int i = 0; i < len; i++) {
            char character = value.charAt(i);
            // Any character up to 0x1F (control characters) or from 0x7F upward (DEL and all
            // non-ASCII) triggers encoding. A model name made only of letters, digits and spaces
            // is left unchanged.
            if (character <= 0x1F || character >= 0x7F) {
                return true;
            }
        }
        return false;
    }

}
