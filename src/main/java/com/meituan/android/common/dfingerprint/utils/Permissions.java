/*
 * Checks a single runtime permission and returns false instead of throwing. The check method
 * depends on the device API level and on the app's target SDK.
 */
package com.meituan.android.common.dfingerprint.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.meituan.android.common.dfingerprint.utils.log.DFPLog;

public class Permissions {
    public static boolean isPermissionGranted(String permission, Context context) {
        try {
//        最新权限的检测方式
            if (Build.VERSION.SDK_INT >= 23) {
                // Apps targeting 23+ use the platform check directly; older targets go through
                // PermissionChecker, which also consults app-ops so a user-revoked legacy
                // permission reads as denied.
                if (context.getApplicationContext().getApplicationInfo().targetSdkVersion >= 23) {
                    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
            } else {
                //低版本使用PermissionChecker检测
                return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            // Any failure, such as a null context, is logged and reported as not granted.
            DFPLog.error(e);
            return false;
        }
    }
}
