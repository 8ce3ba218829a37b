package com.sankuai.erp.base.service.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.sankuai.erp.base.service.permission.helper.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests with a rationale, and sorting of the results into
 * granted and denied for the receivers, which then run their {@link AfterPermissionGranted}
 * methods when everything was granted.
 */
public final class EasyPermissions {

    private EasyPermissions() {
    }

    /**
     * Receiver of sorted permission results.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * All the permissions must be held; an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, String... perms) {
        requestPermissions(PermissionHelper.newInstance(host), rationale, positiveButton, negativeButton, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, String... perms) {
        requestPermissions(PermissionHelper.newInstance(host), rationale, positiveButton, negativeButton, requestCode, perms);
    }

    /**
     * Permissions already held are answered at once as granted; otherwise the helper asks,
     * showing the rationale first when the system says so.
     */
    private static void requestPermissions(PermissionHelper<?> helper, String rationale, int positiveButton,
                                           int negativeButton, int requestCode, String... perms) {
        if (hasPermissions(helper.getContext(), perms)) {
            // A new int array is all zeros, which is PERMISSION_GRANTED, so everything is reported
            // as granted.
            int[] grantResults = new int[perms.length];
            // The answer goes to the host alone, and it arrives before requestPermissions returns.
            onRequestPermissionsResult(requestCode, perms, grantResults, helper.getHost());
            return;
        }
        helper.requestPermissions(rationale, positiveButton, negativeButton, requestCode, perms);
    }

    /**
     * Sorts the results and tells every receiver that is a {@link PermissionCallbacks}; when
     * nothing was denied, runs the receivers' {@link AfterPermissionGranted} methods for the code.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions. Empty arrays run neither callback
        // nor any annotated method.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that are not PermissionCallbacks still get their annotated methods run.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Annotated methods run only when nothing was denied, and after that receiver's
            // callbacks.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * Whether the user turned off asking again for any of the denied permissions: the system
     * then shows no rationale for it.
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPerms) {
        return somePermissionPermanentlyDenied(PermissionHelper.newInstance(host), deniedPerms);
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> deniedPerms) {
        return somePermissionPermanentlyDenied(PermissionHelper.newInstance(host), deniedPerms);
    }

    private static boolean somePermissionPermanentlyDenied(PermissionHelper<?> helper, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // The system also shows no rationale before a permission was first asked for, so pass
            // only permissions that were just denied.
            if (!helper.shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Superclasses are searched too, so annotated methods inherited by the receiver also run.
        for (Class<?> type = receiver.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                // This is checked only for methods whose code matches; the return value is
                // ignored.
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                }
                try {
                    // This lets private annotated methods run.
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // An exception thrown inside the method arrives wrapped twice:
                    // InvocationTargetException inside RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
