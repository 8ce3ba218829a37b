package com.sankuai.erp.base.service.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Asks for permissions on behalf of an activity; the results come back to its
 * onRequestPermissionsResult.
 */
public class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // This gives null for an activity that is not a FragmentActivity.
        return getHost() instanceof FragmentActivity ? ((FragmentActivity) getHost()).getSupportFragmentManager() : null;
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        // The activity's onRequestPermissionsResult must pass the results on to EasyPermissions.
        ActivityCompat.requestPermissions(getHost(), permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // This is false both before the first request and after the user chose not to be asked
        // again.
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), permission);
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
