/*
 * Shows whether four groups of runtime permissions (camera, storage, location and phone state) are
 * enabled, and lets the user act on each row: a granted row opens the app settings, a denied row
 * starts a runtime request. onResume and the request callbacks both run initView, so the labels
 * follow the current state. checkBasePermission stores a PermissionCallback in a field, may show a
 * rationale dialog, then calls ActivityCompat.requestPermissions with REQUEST_CODE_PERMISSION;
 * onRequestPermissionsResult later reads that field to report granted, denied or never-ask-again.
 * Each method except the empty onActivityResultWhenPermissionSet opens with a PatchProxy guard
 * that hands the call to PatchProxy.accessDispatch and returns whenever PatchProxy.isSupport is
 * true.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.DialogUtils;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.ui.util.PermissionUtils;

/**
 * 权限管理界面
 */
@Route("retailadmin://erp.retail/permission")
public class SystemPermissionManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static redirect read by every PatchProxy guard here, including the guards inside the
     * anonymous listeners, which resolve the name to this outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to ActivityCompat.requestPermissions; onRequestPermissionsResult handles only results
     * that carry this code and hands all others to super.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    protected static final int REQUEST_CODE_SETTING = 101;

    /**
     * Status labels, one per row, bound in onCreate and rewritten by initView; onCreate runs
     * before onResume, so they are set before the first initView call.
     */
    public TextView openCameraPermission;
    public TextView openStoragePermission;
    public TextView openLocationPermission;
    public TextView openDevicePermission;

    /**
     * Callback for the request in flight, set by checkBasePermission and read by the dialog
     * listeners and onRequestPermissionsResult; a new request overwrites it, so only one pending
     * callback is kept.
     */
    private PermissionCallback permissionCallback;

    public SystemPermissionManagerActivity() {

        // When PatchProxy reports support, the call goes to accessDispatch and the rest of the
        // body is skipped; the same pattern opens the other guarded methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cac18248323bb85205b16fbfa0b944b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cac18248323bb85205b16fbfa0b944b", new Class[0], Void.TYPE);
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "797e966df75d083236c39e3ba5a53f12", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "797e966df75d083236c39e3ba5a53f12", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.activity_system_permission_manager);
        setTitle(getString(R.string.retail_setting));
        // Click listeners go on the whole row layouts, while the status text lives in separate
        // TextViews inside them; onClick switches on these layout ids.
        findViewById(R.id.open_camera_permission_layout).setOnClickListener(this);
        findViewById(R.id.open_storage_permission_layout).setOnClickListener(this);
        findViewById(R.id.open_location_permission_layout).setOnClickListener(this);
        findViewById(R.id.open_device_permission_layout).setOnClickListener(this);

        openCameraPermission = (TextView) findViewById(R.id.open_camera_permission);
        openStoragePermission = (TextView) findViewById(R.id.open_storage_permission);
        openLocationPermission = (TextView) findViewById(R.id.open_location_permission);
        openDevicePermission = (TextView) findViewById(R.id.open_device_permission);


    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ae91fa90cae97f443432cdec095c120", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ae91fa90cae97f443432cdec095c120", new Class[0], Void.TYPE);
            return;
        }

        super.onResume();
        // Refreshing on every resume means the labels update after the user returns from the
        // system settings screen or a permission dialog.
        initView();
    }

    public void initView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0d31bf8d8da1ba7cf211228c2e84e62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0d31bf8d8da1ba7cf211228c2e84e62", new Class[0], Void.TYPE);
            return;
        }

        //  1.相机权限
        if (!PermissionUtils.isPermissionDenied(this, PermissionUtils.cameraPermission)) {
            // Granted state: the label reads 已开启 (enabled) in biz_black3; the else branch shows
            // 去设置 (go to settings) in mmp_blue, and the other three rows follow the same pattern.
            openCameraPermission.setText("已开启");
            openCameraPermission.setTextColor(getResources().getColor(R.color.biz_black3));
        } else {
            openCameraPermission.setText("去设置");
            openCameraPermission.setTextColor(getResources().getColor(R.color.mmp_blue));
        }
        //  2.存储权限
        if (!PermissionUtils.anyPermissionDenied(this, PermissionUtils.storagePermissions)) {
            // Storage and location pass a whole array to anyPermissionDenied, while camera and
            // device test a single permission with isPermissionDenied, so one denied entry in the
            // array marks the whole row as not set.
            openStoragePermission.setText("已开启");
            openStoragePermission.setTextColor(getResources().getColor(R.color.biz_black3));
        } else {
            openStoragePermission.setText("去设置");
            openStoragePermission.setTextColor(getResources().getColor(R.color.mmp_blue));
        }
        //  3.地理位置权限
        if (!PermissionUtils.anyPermissionDenied(this, PermissionUtils.locationPermissions)) {
            openLocationPermission.setText("已开启");
            openLocationPermission.setTextColor(getResources().getColor(R.color.biz_black3));
        } else {
            openLocationPermission.setText("去设置");
            openLocationPermission.setTextColor(getResources().getColor(R.color.mmp_blue));
        }

        //  4.设备标识性信息权限
        if (!PermissionUtils.isPermissionDenied(this, PermissionUtils.phoneStatePermission)) {
            openDevicePermission.setText("已开启");
            openDevicePermission.setTextColor(getResources().getColor(R.color.biz_black3));
        } else {
            openDevicePermission.setText("去设置");
            openDevicePermission.setTextColor(getResources().getColor(R.color.mmp_blue));
        }

    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "58caaef3baf4825da5a1a14ff2eff9c9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "58caaef3baf4825da5a1a14ff2eff9c9", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Only the four row ids are handled; a click from any other view falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.open_camera_permission_layout:
                // Rows already granted skip the request path and open the app settings instead;
                // denied rows start a request, passing the row's tip string for the rationale
                // dialog.
                if (!PermissionUtils.isPermissionDenied(this, PermissionUtils.cameraPermission)) {
                    PermissionUtils.openAppSettings(this);
                } else {
                    checkPermissionIfNeed(getString(R.string.camera_permission_tip),
                            PermissionUtils.cameraPermission);
                }
                break;
            case R.id.open_storage_permission_layout:
                if (!PermissionUtils.anyPermissionDenied(this, PermissionUtils.storagePermissions)) {
                    PermissionUtils.openAppSettings(this);
                } else {
                    checkPermissionIfNeed(getString(R.string.storage_permission_tip),
                            PermissionUtils.storagePermissions);
                }
                break;
            case R.id.open_location_permission_layout:
                if (!PermissionUtils.anyPermissionDenied(this, PermissionUtils.locationPermissions)) {
                    PermissionUtils.openAppSettings(this);
                } else {
                    checkPermissionIfNeed(getString(R.string.location_permission_tip),
                            PermissionUtils.locationPermissions);
                }
                break;
            case R.id.open_device_permission_layout:
                if (!PermissionUtils.isPermissionDenied(this, PermissionUtils.phoneStatePermission)) {
                    PermissionUtils.openAppSettings(this);
                } else {
                    checkPermissionIfNeed(getString(R.string.device_permission_tip),
                            PermissionUtils.phoneStatePermission);
                }
                break;
        }
    }

    /**
     * Result of one permission request: each request made through checkBasePermission ends in at
     * most one of these three outcomes.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionNeverAskAgain();
    }

    /**
     * Wraps checkBasePermission with a callback that redraws the labels on grant or denial and
     * opens the app settings on never-ask-again.
     */
    private void checkPermissionIfNeed(String noPermissionTip, String... permissions) {

        if (PatchProxy.isSupport(new Object[]{noPermissionTip, permissions}, this, changeQuickRedirect, false, "9318f6a3e99ccddf7d3c935678ece455", 4611686018427387904L, new Class[]{String.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{noPermissionTip, permissions}, this, changeQuickRedirect, false, "9318f6a3e99ccddf7d3c935678ece455", new Class[]{String.class, String[].class}, Void.TYPE);
            return;
        }

        checkBasePermission(noPermissionTip, new PermissionCallback() {

            @Override
            public void onPermissionGranted() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a70a2d81598a2f1270c9ae8f6b335b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a70a2d81598a2f1270c9ae8f6b335b", new Class[0], Void.TYPE);
                    return;
                }

                // initView here resolves to the activity's method, so the labels reflect the new
                // grant state.
                initView();
            }

            @Override
            public void onPermissionDenied() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "642cf589cb49471f0e8037b0a76c6c33", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "642cf589cb49471f0e8037b0a76c6c33", new Class[0], Void.TYPE);
                    return;
                }

                initView();
            }

            @Override
            public void onPermissionNeverAskAgain() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d8a7a065757311d379a8cac4a0a095b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d8a7a065757311d379a8cac4a0a095b", new Class[0], Void.TYPE);
                    return;
                }

                // Qualified this is required because plain this inside the anonymous class is the
                // callback, not an Activity.
                PermissionUtils.openAppSettings(SystemPermissionManagerActivity.this);
            }
        }, permissions);
    }

    /**
     * Entry point for a request: it reports at once when no request is needed, and otherwise
     * defers the outcome to a dialog button or to onRequestPermissionsResult.
     */
    public void checkBasePermission(String noPermissionTip, final PermissionCallback permissionCallback, final String... permissions) {

        if (PatchProxy.isSupport(new Object[]{noPermissionTip, permissionCallback, permissions}, this, changeQuickRedirect, false, "b45e4163714cf0f4df4fb15ea1ab17e9", 4611686018427387904L, new Class[]{String.class, PermissionCallback.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{noPermissionTip, permissionCallback, permissions}, this, changeQuickRedirect, false, "b45e4163714cf0f4df4fb15ea1ab17e9", new Class[]{String.class, PermissionCallback.class, String[].class}, Void.TYPE);
            return;
        }

        // A null or empty list returns before the field is set, so no callback fires at all.
        if (null == permissions || permissions.length == 0) {
            return;
        }


        // Stored before branching so the dialog listeners and onRequestPermissionsResult, which
        // run later, can reach the callback.
        this.permissionCallback = permissionCallback;

        // A runtime request is made only on API 23 or higher and only when at least one permission
        // is missing; otherwise the outcome is reported immediately in the else branch.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !checkPermissionGranted(permissions)) {

            // The rationale dialog appears only when a tip is given and the system says a
            // rationale should be shown for at least one permission; in every other case the
            // request starts directly.
            if (!TextUtils.isEmpty(noPermissionTip) && shouldShowRequestPermissionRationale(permissions)) {

                // Empty title, the tip as message, 打开权限 (open permission) as the positive button
                // and 取消 (cancel) as the negative button.
                DialogUtils.showDialog(this, "", noPermissionTip, 0, true, "打开权限", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a565c32359ce14a88eb13770f35473d4", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "a565c32359ce14a88eb13770f35473d4", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }

                        // The positive button starts the system request; its outcome arrives later
                        // through onRequestPermissionsResult.
                        requestPermissions(SystemPermissionManagerActivity.this, permissions);

                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b61e1717a931905887d66ac6fe24f9fb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b61e1717a931905887d66ac6fe24f9fb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }

                        // Cancel counts as a denial; the field is cleared after the call so a
                        // later result cannot reuse this callback.
                        SystemPermissionManagerActivity.this.permissionCallback.onPermissionDenied();
                        SystemPermissionManagerActivity.this.permissionCallback = null;

                    }
                });

            } else {
                requestPermissions(this, permissions);
            }

        } else {

            // Reached below API 23 or when everything is already granted; checkPermission
            // re-evaluates each permission together with its app op, and the callback is cleared
            // after its single use.
            if (null != this.permissionCallback) {
                if (checkPermission(permissions)) {
                    this.permissionCallback.onPermissionGranted();
                } else {
                    this.permissionCallback.onPermissionDenied();
                }
                this.permissionCallback = null;
            }

        }

    }

    /**
     * Adds the fixed request code; the result is handled by this class only when the activity
     * passed in is this one.
     */
    public void requestPermissions(Activity activity, String... permissions) {

        if (PatchProxy.isSupport(new Object[]{activity, permissions}, this, changeQuickRedirect, false, "a465796be1abd3a1fcd9d1d4b0e16fea", 4611686018427387904L, new Class[]{Activity.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions}, this, changeQuickRedirect, false, "a465796be1abd3a1fcd9d1d4b0e16fea", new Class[]{Activity.class, String[].class}, Void.TYPE);
            return;
        }

        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
    }


    /**
     * Returns false at the first permission not granted; an empty array returns true, but
     * checkBasePermission filters empty input out first.
     */
    private boolean checkPermissionGranted(String[] permissions) {

        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "afa2b7843fa70c7e0e888bd64da51844", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "afa2b7843fa70c7e0e888bd64da51844", new Class[]{String[].class}, Boolean.TYPE);
        }


        for (String permission : permissions) {
            if (!hasSelfPermission(this, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Any RuntimeException from the check is treated as not granted rather than propagated.
     */
    public boolean hasSelfPermission(Context context, String permission) {

        if (PatchProxy.isSupport(new Object[]{context, permission}, this, changeQuickRedirect, false, "c24d6d071ef0975ab8c7a1b1837a0fa7", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, this, changeQuickRedirect, false, "c24d6d071ef0975ab8c7a1b1837a0fa7", new Class[]{Context.class, String.class}, Boolean.TYPE);
        }

        try {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException ignored) {
            return false;
        }
    }


    /**
     * True as soon as any single permission needs a rationale; false for an empty array.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {

        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "271ac688b72726d56d41aa724c2ae44b", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "271ac688b72726d56d41aa724c2ae44b", new Class[]{String[].class}, Boolean.TYPE);
        }

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }

        return false;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "e4314e6a4a5046fae7e2e545025d7e7c", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "e4314e6a4a5046fae7e2e545025d7e7c", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }

        if (requestCode == REQUEST_CODE_PERMISSION) {
            // All results granted still goes through checkPermission, which also consults app ops,
            // so a permission blocked by its app op is reported as denied.
            if (verifyPermissions(grantResults)) {
                if (null != permissionCallback) {
                    if (checkPermission(permissions)) {
                        permissionCallback.onPermissionGranted();
                    } else {
                        permissionCallback.onPermissionDenied();
                    }
                    permissionCallback = null;
                }
            } else {
                // After a denial, a rationale still being due means the user can be asked again,
                // so the outcome is denied; no rationale after a denial is treated as
                // never-ask-again, which for checkPermissionIfNeed opens the app settings.
                if (shouldShowRequestPermissionRationale(permissions)) {
                    if (null != permissionCallback) {
                        permissionCallback.onPermissionDenied();
                    }
                } else {
                    //  领取权限被拒绝，并不再询问
                    if (null != permissionCallback) {
                        permissionCallback.onPermissionNeverAskAgain();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Null or empty results count as not verified; otherwise every entry must equal
     * PERMISSION_GRANTED (0), so for example {0, -1} returns false.
     */
    public boolean verifyPermissions(int[] grantResults) {

        if (PatchProxy.isSupport(new Object[]{grantResults}, this, changeQuickRedirect, false, "594486f977ee97ac60b1b28f4b378478", 4611686018427387904L, new Class[]{int[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{grantResults}, this, changeQuickRedirect, false, "594486f977ee97ac60b1b28f4b378478", new Class[]{int[].class}, Boolean.TYPE);
        }

        if (grantResults == null || grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * flag starts true and, once false, stays false; because && short-circuits, the remaining
     * permissions are not queried after the first failure, and an empty list returns true.
     */
    public boolean checkPermission(String... permissions) {

        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "a02ed7dedeb2ab8e0a86d6323dcb003d", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "a02ed7dedeb2ab8e0a86d6323dcb003d", new Class[]{String[].class}, Boolean.TYPE);
        }

        boolean flag = true;
        for (String permission : permissions) {
            if (!(flag && checkPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Combines the plain permission check for this process with the matching app op:
     * PERMISSION_DENIED when the permission itself is denied, -2 when its op is not MODE_ALLOWED,
     * otherwise PERMISSION_GRANTED.
     */
    public int checkPermission(String permission) {

        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "8d4e1ae2354f0a84a7908b7cca497738", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "8d4e1ae2354f0a84a7908b7cca497738", new Class[]{String.class}, Integer.TYPE);
        }

        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();

        // This three-argument call is Context.checkPermission with the current pid and uid, not
        // one of this class's overloads.
        if (checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = AppOpsManagerCompat.permissionToOp(permission);

        if (op == null) {
            // A permission with no app op mapping is treated as granted once the plain check has
            // passed.
            return PackageManager.PERMISSION_GRANTED;
        } else if (AppOpsManagerCompat.noteProxyOp(this, op, getPackageName())
                != AppOpsManagerCompat.MODE_ALLOWED) {
            // denied by app op
            return -2;
        }

        return PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5b70f79fab9f537f99d6b4b0a2802198", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5b70f79fab9f537f99d6b4b0a2802198", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }

        // The super call runs first, then the hook below receives the same arguments unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultWhenPermissionSet(requestCode, resultCode, data);
    }

    /**
     * Empty, unguarded hook called after every activity result; as a public non-final method, a
     * subclass can override it to handle results such as a return from settings.
     */
    public void onActivityResultWhenPermissionSet(int requestCode, int resultCode, Intent data) {
    }
}
