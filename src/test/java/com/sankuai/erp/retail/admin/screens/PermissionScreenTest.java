package com.sankuai.erp.retail.admin.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.widget.TextView;

import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.ui.activity.SystemPermissionManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The system permission page lists each permission group with its state.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    @Test
    public void eachPermissionShowsWhetherItIsOn() throws Exception {
        ScreenSteps.signInAsAdmin();
        // Only one permission of the storage group (READ) and of the location group (FINE), and
        // none for the device group, so those rows are not on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SystemPermissionManagerActivity> page = Robolectric.buildActivity(SystemPermissionManagerActivity.class,
                ScreenSteps.routed("retailadmin://erp.retail/permission", SystemPermissionManagerActivity.class)).setup();
        SystemPermissionManagerActivity screen = page.get();

        assertEquals("已开启", text(screen, R.id.open_camera_permission));
        // a group is on only when all of its permissions are
        assertEquals("去设置", text(screen, R.id.open_storage_permission));
        assertEquals("去设置", text(screen, R.id.open_location_permission));
        assertEquals("去设置", text(screen, R.id.open_device_permission));

        // The other halves of storage and location; device stays off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // on a row that is on, the app's settings page opens; the page shows the change on return
        screen.findViewById(R.id.open_storage_permission_layout).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The states are read again on resume, not when granted; pausing and resuming stands in
        // for coming back from settings. Location changes too, though its row was not clicked.
        page.pause().resume();
        assertEquals("已开启", text(screen, R.id.open_storage_permission));
        assertEquals("已开启", text(screen, R.id.open_location_permission));
    }

    private static String text(SystemPermissionManagerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
