package com.sankuai.erp.base.service.permission.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sankuai.erp.base.service.permission.EasyPermissions;

import java.util.Arrays;

/**
 * Asks for permissions on behalf of a host (an activity or a fragment), so the results come back
 * to that host's onRequestPermissionsResult.
 */
public abstract class PermissionHelper<T> {
    private final T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    /**
     * The result is always an ActivityPermissionHelper.
     */
    public static PermissionHelper<? extends Activity> newInstance(Activity host) {
        return new ActivityPermissionHelper(host);
    }

    public static PermissionHelper<Fragment> newInstance(Fragment host) {
        return new FragmentPermissionHelper(host);
    }

    public T getHost() {
        return host;
    }

    /**
     * Asks the system directly, or shows the rationale first when it should be shown: its
     * positive button then asks, its negative button answers every permission as denied.
     */
    public void requestPermissions(String rationale, int positiveButton, int negativeButton,
                                   final int requestCode, final String... perms) {
        // One permission that wants a rationale is enough to show the dialog for all of them.
        if (!shouldShowRationale(perms)) {
            directRequestPermissions(requestCode, perms);
            return;
        }
        // The dialog cannot be cancelled, so back cannot leave the request unanswered.
        new AlertDialog.Builder(getContext())
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system is asked only after the user accepts the rationale.
                        directRequestPermissions(requestCode, perms);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system is never asked here: every permission is reported as denied,
                        // to the host alone.
                        int[] results = new int[perms.length];
                        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                        EasyPermissions.onRequestPermissionsResult(requestCode, perms, results, host);
                    }
                })
                .show();
    }

    /**
     * This is true when any one of the permissions wants a rationale; it is false for an empty
     * list.
     */
    public boolean shouldShowRationale(String... perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This may return null when the host has no support fragment manager.
     */
    public abstract FragmentManager getFragmentManager();

    public abstract void directRequestPermissions(int requestCode, String... permissions);

    public abstract boolean shouldShowRationale(String permission);

    public abstract Context getContext();
}
