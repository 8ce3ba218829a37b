/*
 * Holds Android permission names, checks them against what a context has been granted, and opens
 * the app's page in system settings. anyPermissionDenied loops over an array through
 * isPermissionDenied, so a group such as storagePermissions or locationPermissions counts as
 * denied as soon as one entry is denied. Every method, and the static initializer, first asks
 * PatchProxy whether a redirect registered in patchRedirect takes over the call; if it does, the
 * redirect runs and the local body is skipped.
 */
package com.sankuai.erp.retail.admin.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.meituan.metrics.util.MetricsLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionUtils {
    /**
     * Redirect target passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static String audioPermission;
    public static String cameraPermission;
    public static String[] locationPermissions;
    public static String phoneStatePermission;
    public static String[] storagePermissions;

    static {
        // The permission fields are public and not final, so they hold the values below only when
        // this initializer runs its local branch; a redirected initializer leaves them to whatever
        // the redirect assigns.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0ae11b11ddf14a1a7ef6b7c5b4308c23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0ae11b11ddf14a1a7ef6b7c5b4308c23", new Class[0], Void.TYPE);
        } else {
            audioPermission = "android.permission.RECORD_AUDIO";
            // Two-element groups meant for anyPermissionDenied, which reports denied if either
            // entry is denied.
            storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            cameraPermission = "android.permission.CAMERA";
            locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            phoneStatePermission = "android.permission.READ_PHONE_STATE";
        }
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, patchRedirect, true, "ac85a95ff61bdbfa1fb1405b63c4b42b", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, patchRedirect, true, "ac85a95ff61bdbfa1fb1405b63c4b42b", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Only PERMISSION_DENIED counts as denied; any other result counts as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean anyPermissionDenied(Context context, String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{context, permissions}, null, patchRedirect, true, "f82e0e1fbb4c1fbbc1b4156389b08c51", 4611686018427387904L, new Class[]{Context.class, String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permissions}, null, patchRedirect, true, "f82e0e1fbb4c1fbbc1b4156389b08c51", new Class[]{Context.class, String[].class}, Boolean.TYPE)).booleanValue();
        }
        // Stops at the first denied entry, so later entries are neither checked nor logged; an
        // empty array returns false, and a null array throws NullPointerException from the loop.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                MetricsLog.d("TAG", "-------没有开启权限");
                return true;
            }
        }
        // Reached only when every entry is granted.
        MetricsLog.d("TAG", "-------权限已开启");
        return false;
    }

    public static void openAppSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "6db4c129706f12149d3e31f1bdd4c8a6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "6db4c129706f12149d3e31f1bdd4c8a6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // The system opens the details page of the app named in the data URI, which is built from
        // the context's own package name, as "package:" followed by that name.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
