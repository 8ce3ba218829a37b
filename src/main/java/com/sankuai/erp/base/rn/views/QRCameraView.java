/*
 * A React Native view that hosts a ZXingView barcode scanner and starts it only while camera
 * permission is held. startCamera checks the camera hardware and marks the view active. It then
 * either schedules scanning right away or posts a delayed permission task and waits. The grant or
 * denial callbacks reach this view through PermissionCallbackManager only while it is attached to
 * a window. Grants restart scanning, and denials go to the ScanDelegate. Scanning itself starts
 * from a main-looper Handler message 500 ms later. A lifecycle callback on the hosting activity
 * closes the camera on pause, restarts it on resume if it was active, and destroys the scanner on
 * destroy.
 */
package com.sankuai.erp.base.rn.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.utils.PermissionCallbackManager;
import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.permission.helper.PermissionHelper;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.vision.code.core.BarcodeType;
import com.sankuai.erp.component.vision.code.core.QRCodeView;
import com.sankuai.erp.component.vision.code.zxing.ZXingView;
import com.sankuai.erp.retail.admin.rn.R;

import java.util.List;

public class QRCameraView extends FrameLayout implements Handler.Callback, EasyPermissions.PermissionCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The CAMERA permission is the only entry. The same array is used both for permission checks
     * and for the request.
     */
    private static final String[] PERMISSIONS;

    /**
     * The constructor casts its Context to this type, so the view must be created with a
     * ReactContext or construction fails with a ClassCastException.
     */
    private ReactContext reactContext;
    /**
     * Bound to the main looper with this view as callback, so handleMessage runs on the UI thread.
     * stopCamera clears everything queued on it.
     */
    private Handler handler;

    /**
     * Taken from the inflated layout by id. Several methods check it for null before use.
     */
    private ZXingView scannerView;

    private ScanDelegate delegate;
    /**
     * Set true by startCamera, even while permission is still pending, and false by stopCamera.
     * pause reads it to decide whether resume should restart scanning.
     */
    private boolean cameraActive;
    /**
     * Set only after the delayed permission task is posted, and cleared only by stopCamera.
     * onPermissionsGranted starts scanning only while it is true.
     */
    private boolean waitingForPermission;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d0578fa8ed4d78d9bc9f3d720675249e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d0578fa8ed4d78d9bc9f3d720675249e", new Class[0], Void.TYPE);
            PERMISSIONS = null;
        } else {
            PERMISSIONS = new String[]{Manifest.permission.CAMERA};
        }
    }

    /**
     * These static accessors are what the lifecycle callback built in the constructor uses to
     * reach this view's private state and methods.
     */
    public static ZXingView getScannerView(QRCameraView qRCameraView) {
        return qRCameraView.scannerView;
    }

    public static boolean isCameraUnavailable(QRCameraView qRCameraView) {
        return qRCameraView.isCameraMissing();
    }

    public static void startScanner(QRCameraView qRCameraView) {
        qRCameraView.startScanningIfPermitted();
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static boolean isCameraActive(QRCameraView qRCameraView) {
        return qRCameraView.cameraActive;
    }

    /**
     * Maps 0 to all types, 1 to two-dimensional, 2 to one-dimensional and 3 to high-frequency
     * codes; for example, 2 selects ONE_DIMENSION. Any other value leaves the current type
     * unchanged, and nothing happens before the scanner view exists.
     */
    public void setScanType(int scanType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scanType)}, this, changeQuickRedirect, false, "45c622aa3d9ff93cb556970854287e36", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scanType)}, this, changeQuickRedirect, false, "45c622aa3d9ff93cb556970854287e36", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (scannerView == null) {
            return;
        }
        switch (scanType) {
            case 0:
                scannerView.setType(BarcodeType.ALL, null);
                break;
            case 1:
                scannerView.setType(BarcodeType.TWO_DIMENSION, null);
                break;
            case 2:
                scannerView.setType(BarcodeType.ONE_DIMENSION, null);
                break;
            case 3:
                scannerView.setType(BarcodeType.HIGH_FREQUENCY, null);
                break;
            default:
                break;
        }
    }

    /**
     * The lifecycle listener is built before the layout is inflated, and it is registered with the
     * current activity only after scannerView is found. Its callbacks therefore run against an
     * initialised view.
     */
    public QRCameraView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e850d05a01a3046b0974c788aa6079ae", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e850d05a01a3046b0974c788aa6079ae", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        lifecycleListener = new AppUtils.ActivityCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Despite its name, this is set by pause when the camera was active. resume consumes
            // it, so one pause produces at most one restart.
            private boolean resumeAfterPermission;

            @Override
            public void destroy() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc03829fabfa251b61f0d136ca716723", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc03829fabfa251b61f0d136ca716723", new Class[0], Void.TYPE);
                    return;
                }
                // Skipped on devices without a camera, where the scanner was never started.
                if (getScannerView(QRCameraView.this) != null && !isCameraUnavailable(QRCameraView.this)) {
                    getScannerView(QRCameraView.this).onDestroy();
                }
            }

            @Override
            public void resume() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0c7139700b028a8c31e7294aaac8e4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0c7139700b028a8c31e7294aaac8e4e", new Class[0], Void.TYPE);
                    return;
                }
                if (isCameraUnavailable(QRCameraView.this)) {
                    return;
                }
                // Restarts only when the preceding pause marked it and permission is still held.
                // The flag is cleared either way.
                if (resumeAfterPermission && EasyPermissions.hasPermissions(getContext(), getPermissions())) {
                    startScanner(QRCameraView.this);
                }
                resumeAfterPermission = false;
            }

            @Override
            public void pause() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49b2e7bcea8229c2527c41b405d1f32f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49b2e7bcea8229c2527c41b405d1f32f", new Class[0], Void.TYPE);
                    return;
                }
                if (getScannerView(QRCameraView.this) != null && !isCameraUnavailable(QRCameraView.this)) {
                    if (isCameraActive(QRCameraView.this)) {
                        // 标记当前是由暂停引起的，在恢复时重新打开扫描
                        resumeAfterPermission = true;
                    }
                    // The camera is closed on every pause on camera-equipped devices, whether or
                    // not scanning was active.
                    getScannerView(QRCameraView.this).closeCamera();
                }
            }
        };
        handler = new Handler(Looper.getMainLooper(), this);
        reactContext = (ReactContext) context;

        // Passing attachToRoot as true adds the inflated layout as a child of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.reactnative_qrcamera_view, this, true);
        scannerView = (ZXingView) findViewById(R.id.qrv_scanner);

        // 注册生命周期监听器
        AppUtils.registerCallback(reactContext.getCurrentActivity(), lifecycleListener);
    }

    /**
     * Declared here but assigned in the constructor.
     */
    private AppUtils.ActivityCallback lifecycleListener;

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58d70f8f7e0d4a5ce7abccff0a78f146", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58d70f8f7e0d4a5ce7abccff0a78f146", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Registration follows window attachment, so a detached view receives no permission
        // results and cannot start the camera from them.
        PermissionCallbackManager.getInstance().addCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71ce9ef8d6940042cde80049145c8ce8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71ce9ef8d6940042cde80049145c8ce8", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        PermissionCallbackManager.getInstance().removeCallback(this);
    }

    public void setDelegate(ScanDelegate delegate) {
        if (PatchProxy.isSupport(new Object[]{delegate}, this, changeQuickRedirect, false, "e39fd799d11abb5ab95a2a3a29800934", 4611686018427387904L, new Class[]{ScanDelegate.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate}, this, changeQuickRedirect, false, "e39fd799d11abb5ab95a2a3a29800934", new Class[]{ScanDelegate.class}, Void.TYPE);
            return;
        }
        // The same delegate gets scan results from the scanner and, through this field, permission
        // denials from onPermissionsDenied.
        scannerView.setDelegate(delegate);
        this.delegate = delegate;
    }

    // 打开摄像头
    // 如果当前设备没有摄像头，则警告
    // 如果还未授予摄像头权限，先申请摄像头权限，在授权后打开扫描
    @SuppressLint("RestrictedApi")
    public void startCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6032f8722fc44394fb4647cfa6c6d054", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6032f8722fc44394fb4647cfa6c6d054", new Class[0], Void.TYPE);
            return;
        }
        if (isCameraMissing()) {
            PrintLogger.warn("no camera detected");
            return;
        }
        // Marked active before permission is known, so a pause while waiting still arms a restart
        // on resume.
        cameraActive = true;
        Activity activity = reactContext.getCurrentActivity();
        if (EasyPermissions.hasPermissions(reactContext, PERMISSIONS)) {
            startScanningIfPermitted();
        } else {
            // 延迟500ms后申请摄像头权限，授权后再打开扫描
            handler.postDelayed(new CameraPermissionTask(activity), 500);
            // This flag is what lets onPermissionsGranted start scanning once the user grants
            // access.
            waitingForPermission = true;
        }
    }

    /**
     * Requests with PERMISSION_REQUEST_CODE, the same code onPermissionsGranted checks for.
     */
    public static final void requestCameraPermission(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "5bfb06401a53bc59240c5c9c8e932264", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "5bfb06401a53bc59240c5c9c8e932264", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        PermissionHelper.newInstance(activity).directRequestPermissions(PERMISSION_REQUEST_CODE, PERMISSIONS);
    }

    public void stopCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffa2f19c211c362d52462c44c570d67e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffa2f19c211c362d52462c44c570d67e", new Class[0], Void.TYPE);
            return;
        }

        cameraActive = false;
        waitingForPermission = false;
        // 退出时，取消加载摄像头，清除异步任务
        handler.removeCallbacksAndMessages(null);

        // Scanning is stopped before the camera is closed, after any pending start has already
        // been removed from the handler.
        if (scannerView != null) {
            scannerView.stopScanning();
            scannerView.closeCamera();
        }
    }


    /**
     * Permission is checked again here because resume and the grant callback also call this
     * method.
     */
    private void startScanningIfPermitted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eb8b06b44da9214ede2630e3daf73df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eb8b06b44da9214ede2630e3daf73df", new Class[0], Void.TYPE);
            return;
        }
        if (scannerView != null && EasyPermissions.hasPermissions(reactContext, PERMISSIONS)) {
            // 小米设备先关闭摄像头再重新加载
            if (Build.BRAND.equalsIgnoreCase("Xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                scannerView.closeCamera();
            }
            if (scannerView != null) {
                // Removing any queued start first means repeated calls within the delay give a
                // single start. For example, calls at 0 ms and 300 ms start scanning once, at 800
                // ms.
                handler.removeMessages(MSG_LOAD_CAMERA);
                handler.sendEmptyMessageDelayed(MSG_LOAD_CAMERA, LOAD_CAMERA_DELAY_MILLIS);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "fc0907bd38d6e17bfd6cc40865fca5d8", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "fc0907bd38d6e17bfd6cc40865fca5d8", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        }
        // Message codes other than MSG_LOAD_CAMERA are ignored. Returning false lets the Handler's
        // own handleMessage run too, which does nothing for a plain Handler.
        switch (msg.what) {
            case MSG_LOAD_CAMERA:
                scannerView.startScanning();
                break;
        }
        return false;
    }

    private boolean isCameraMissing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "785ca8ea1dec5322d97b94b386ec73db", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "785ca8ea1dec5322d97b94b386ec73db", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // 判断是否有摄像头
        PackageManager packageManager = reactContext.getPackageManager();
        // The camera counts as missing when neither a back nor a front camera feature is reported,
        // or when the camera count is zero. A device with only the front feature and one camera is
        // not missing one.
        return !(packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
                || Camera.getNumberOfCameras() == 0;
    }

    /**
     * Shared by requestCameraPermission and onPermissionsGranted, so only results for this request
     * start scanning.
     */
    private static final int PERMISSION_REQUEST_CODE = 0xC0DE;


    //region 自定义代码-摄像头-权限集合

    /**
     * 授予权限回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "63b7d9b9cf584f358c8bba7b8c4e079d", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "63b7d9b9cf584f358c8bba7b8c4e079d", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
            return;
        }
        // waitingForPermission is not cleared here, so any later grant with this code restarts
        // scanning until stopCamera runs.
        if (requestCode == PERMISSION_REQUEST_CODE && waitingForPermission) {
            startScanningIfPermitted();
        }
    }

    /**
     * 拒绝权限回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "4a53e7ac90096f6433c3042e0d70a350", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "4a53e7ac90096f6433c3042e0d70a350", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
            return;
        }
        // A denial is forwarded whatever the request code or waiting state, and only when a
        // delegate has been set.
        if (delegate != null) {
            delegate.onPermissionDenied();
        }
    }

    /**
     * Left empty. This view acts only on the granted and denied callbacks above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    //endregion

    private static final int MSG_LOAD_CAMERA = 1;

    /**
     * Delay in milliseconds between scheduling MSG_LOAD_CAMERA and the scanner starting.
     */
    private static final int LOAD_CAMERA_DELAY_MILLIS = 500;

    /**
     * Adds a permission-denied notice to the scanner's own delegate, so one object set through
     * setDelegate handles both results and denials.
     */
    public interface ScanDelegate extends QRCodeView.Delegate {
        void onPermissionDenied();
    }
}
