/*
 * Finds a hardware serial number by trying sources in turn and returning the first that passes
 * isValidSerial. The order is Build.getSerial on API 26 and later when READ_PHONE_STATE is
 * granted, then Build.SERIAL, then the system properties ro.serialno and ro.boot.serialno read by
 * reflection. Every failure path ends in an empty string rather than an exception.
 */
package com.sankuai.erp.base.service.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/*
 * 获取设备ID（Device ID）等标识符
 */
@SuppressWarnings("ALL")
public final class DeviceIdUtils {
    private static int fallbackIndex = 0;

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection; a null result
     * or any exception, which is logged, gives an empty string.
     */
    public static String getSystemProperty(String propName) {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getter = SystemProperties.getMethod("get", new Class[]{String.class});
            Object[] params = new Object[1];
            params[0] = propName;
            String property = (String) getter.invoke(null, params);
            if (property != null) {
                return property;
            }
            return "";
        } catch (Exception e) {
            PrintLogger.error(e);
        }
        return "";
    }

    public static String getDeviceSerial() {
        try {
            String serial = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(AppUtils.getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                    if (isValidSerial(serial)) {
                        return serial;
                    }
                }
            }
            serial = Build.SERIAL;
            if (isValidSerial(serial)) {
                return serial;
            }
            String[] serial_fallback_props = {"ro.serialno", "ro.boot.serialno"};
            for (String prop : serial_fallback_props) {
                serial = getSystemProperty(prop);
                if (isValidSerial(serial)) {
                    return serial;
                }
            }
        } catch (Throwable e) {
        }

        // Reached when no source passes or a Throwable was swallowed above.
        return "";
    }

    private static boolean isValidSerial(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return false;
        }
        // Lower-casing and trimming are only for the checks; the caller still receives the serial
        // as it was.
        String tmp = serial.toLowerCase(Locale.US).trim();
        if (TextUtils.isEmpty(tmp)) {
            return false;
        }

        if (tmp.contains("*")) {
            return false;
        }

        if ("unknown".equals(tmp)) {
            return false;
        }

        // Because of the lower-casing, 0123456789ABCDEF is rejected as well.
        if ("0123456789abcdef".equals(tmp)) {
            return false;
        }

        if (tmp.length() < 2) {
            return false;
        }
        // The reference is the second character: 0000 is rejected, while abbb passes because its
        // first character a differs from b.
        char first = tmp.charAt(1);
        for (int i = 0; i < tmp.length(); i++) {
            if (first != tmp.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
