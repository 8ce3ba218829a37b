/*
 * Full-screen camera scanner reached through its route: it reads a one-dimensional barcode, or a
 * QR code for the bind_qrcode type, and hands the text on. For bind_qrcode the text goes back to
 * the caller in a "data" extra with RESULT_OK; for any other type it goes to the web page through
 * KnbJsBridge as a "barcode" action. onCreate must inject type and title before initView, because
 * the layout, title, tip text and barcode type all read them. Camera permission is requested once
 * at creation, and the camera is started in onResume, on a grant, or on return from the settings
 * page; onStop closes it. Denials lead to one of two blocking dialogs, and a missing network
 * blocks creation, scan results and manual input.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.permission.AfterPermissionGranted;
import com.sankuai.erp.base.service.permission.helper.PermissionHelper;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.StatusBarUtils;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.component.vision.code.core.BarcodeType;
import com.sankuai.erp.component.vision.code.core.QRCodeView;
import com.sankuai.erp.component.vision.code.zxing.ZXingView;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.knb.KnbJsBridge;
import com.sankuai.erp.retail.admin.databinding.CodeScannerActivityBinding;

import java.util.Arrays;
import java.util.List;

@Route("retailadmin://erp.retail/scan_barcode")
public class CodeScannerActivity extends BaseActivity implements View.OnClickListener, QRCodeView.Delegate {

    /**
     * All type constants are matched against the routed type case-insensitively, so "IN_STOCK"
     * selects the same branch as "in_stock".
     */
    public static final String SCAN_BARCODE_TYPE_IN_STOCK = "in_stock";
    public static final String SCAN_BARCODE_TYPE_OUT_STOCK = "out_stock";
    public static final String SCAN_BARCODE_TYPE_REJECTED_GOODS = "rejected_goods";
    public static final String SCAN_BARCODE_TYPE_BIND_QRCODE = "bind_qrcode";

    private static final String SCAN_BARCODE_TYPE_NORMAL = "normal";
    private static final String SCAN_BARCODE_TYPE_ADD_GOODS = "add_goods";
    private static final String SCAN_BARCODE_TYPE_ADD_STORAGE = "add_storage";
    private static final String SCAN_BARCODE_TYPE_ADD_INVENTORY = "add_inventory";

    public static final int REQUEST_CODE_CAMERA = 100;
    /**
     * The unsigned shift keeps the top 16 bits, 0xC0DE, giving 49374, a positive value that fits
     * in 16 bits.
     */
    public static final int PERMISSION_REQUEST_CODE_CAMERA = 0xC0DEEC00 >>> 16;

    private ViewGroup mCloseLayout;
    private ZXingView mQrCodeReaderView;

    private ViewGroup mInputCodeLayout;
    private ImageButton mInputCodeBtn;
    private TextView mScanTitleTv;

    /**
     * Shared page id for the view record in onCreate, the click record in onClick and the page
     * name set in onResume.
     */
    private static final String STATISTICS_CID = "c_61gp0ubo";

    /**
     * Null when the intent has no "type" extra, which is why every comparison first checks
     * TextUtils.isEmpty.
     */
    @InjectParam
    public String type;
    @InjectParam
    public String title;

    private static final String[] NEED_PERMISSION = {Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无网络场景,不执行条码扫描
        if (!NetworkUtils.isNetworkAvailable(this)) {
            shortToast(R.string.service_error_check_net);
            finish();
            return;
        }

        CodeScannerActivityBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.retail_code_scanner_activity, null, false);
        setContentView(binding.getRoot());

        // Must run before initView, or type and title are still null when the layout is
        // configured.
        Router.injectParams(this);

        initView();

        StatisticsHelper.recordView(this, "b_8z79zb8p", STATISTICS_CID);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkMode(this, false);
    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        setTitleBarVisibility(false);

        mScanTitleTv = findViewById(R.id.tv_scan_title);
        mCloseLayout = findViewById(R.id.layout_close);
        mQrCodeReaderView = findViewById(R.id.qrv_scanner);
        mInputCodeLayout = findViewById(R.id.layout_add_manual);
        mInputCodeBtn = findViewById(R.id.btn_addgoods_input_code);

        updateScanLayout();

        mCloseLayout.setOnClickListener(this);
        mInputCodeBtn.setOnClickListener(this);

        mQrCodeReaderView.setDelegate(this);
        // Only bind_qrcode scans two-dimensional codes; a null, empty or unknown type falls back
        // to one-dimensional barcodes.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(SCAN_BARCODE_TYPE_BIND_QRCODE)) {
            mQrCodeReaderView.setType(BarcodeType.TWO_DIMENSION, null);
        } else {
            mQrCodeReaderView.setType(BarcodeType.ONE_DIMENSION, null);
        }
        adjustCloseAndTitleLayout();

        // The outcome arrives through openCamera's @AfterPermissionGranted hook on a grant, or
        // through onPermissionsDenied.
        if (!hasPermissions(NEED_PERMISSION)) {
            PermissionHelper.newInstance(this).directRequestPermissions(PERMISSION_REQUEST_CODE_CAMERA, NEED_PERMISSION);
        }
    }

    /**
     * 适配状态栏
     */
    private void adjustCloseAndTitleLayout() {
        ImageView closeView = findViewById(R.id.img_close);
        ConstraintLayout.LayoutParams closeLayoutParams = (ConstraintLayout.LayoutParams) closeView.getLayoutParams();
        // Places the close icon 11 dp below the status bar, which onCreate makes translucent so
        // the layout draws under it.
        closeLayoutParams.topMargin = UiUtils.getStatusBarHeight() + UiUtils.dpToPx(11.0F);
        closeView.setLayoutParams(closeLayoutParams);

        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) mScanTitleTv.getLayoutParams();
        titleLayoutParams.topMargin = UiUtils.getStatusBarHeight() + UiUtils.dpToPx(11.0F);
        mScanTitleTv.setLayoutParams(titleLayoutParams);
    }

    private void updateScanLayout() {
        // The manual-entry button is shown only for add_goods, the only type whose flow handles
        // "input_code".
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(SCAN_BARCODE_TYPE_ADD_GOODS)) {
            mInputCodeLayout.setVisibility(View.VISIBLE);
        } else {
            mInputCodeLayout.setVisibility(View.GONE);
        }

        // An explicit title always wins; otherwise the type selects a string, and an unknown type
        // leaves the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            mScanTitleTv.setText(title);
        } else if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_NORMAL)) {
                mScanTitleTv.setText(R.string.retail_scan_title_normal);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_ADD_GOODS)) {
                mScanTitleTv.setText(R.string.retail_scan_title_add_goods);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_ADD_STORAGE)) {
                mScanTitleTv.setText(R.string.retail_scan_title_add_storage);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_ADD_INVENTORY)) {
                mScanTitleTv.setText(R.string.retail_scan_title_add_inventory);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_BIND_QRCODE)) {
                mScanTitleTv.setText(R.string.retail_scan_title_bind_qrcode);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_REJECTED_GOODS)) {
                mScanTitleTv.setText(R.string.retail_scan_title_rejected_goods);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_IN_STOCK)) {
                mScanTitleTv.setText(R.string.retail_scan_title_in_stock);
            } else if (type.equalsIgnoreCase(SCAN_BARCODE_TYPE_OUT_STOCK)) {
                mScanTitleTv.setText(R.string.retail_scan_title_out_stock);
            }
        }
        // bind_qrcode gets its own tip for both the barcode and the QR prompt; every other type
        // shares the generic tip.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(SCAN_BARCODE_TYPE_BIND_QRCODE)) {
            mQrCodeReaderView.getScanBoxView().setBarCodeTipText(getString(R.string.retail_scan_bind_qrcode_tip));
            mQrCodeReaderView.getScanBoxView().setQRCodeTipText(getString(R.string.retail_scan_bind_qrcode_tip));
        } else {
            mQrCodeReaderView.getScanBoxView().setBarCodeTipText(getString(R.string.retail_scan_tip));
            mQrCodeReaderView.getScanBoxView().setQRCodeTipText(getString(R.string.retail_scan_tip));
        }
        mQrCodeReaderView.getScanBoxView().setIsBarcode(false);
    }

    private boolean deviceHasNoCamera() {
        PackageManager pm = getPackageManager();
        // && binds tighter than ||, so this is true when neither the back nor the front camera
        // feature is reported, or when the camera count is 0 even with a feature present.
        return !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) && !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) || Camera.getNumberOfCameras() == 0;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The raw scanned text is written to the log at warn level.
        PrintLogger.warn("scan code: " + result);
        // 无网络场景,不执行条码扫描
        if (!NetworkUtils.isNetworkAvailable(this)) {
            shortToast(R.string.service_error_check_net);
            // Scanning is restarted so the user can simply scan again once the network is back.
            mQrCodeReaderView.startScanning();
            return;
        }

        // Both branches stop scanning before finishing, so no second result arrives during the
        // exit animation.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(SCAN_BARCODE_TYPE_BIND_QRCODE)) {
            mQrCodeReaderView.stopScanning();
            // 处理二维码逻辑, 直接返回二维码内容
            Intent resultBind = new Intent();
            resultBind.putExtra("data", result);
            setResult(RESULT_OK, resultBind);
            finish();
        } else {
            mQrCodeReaderView.stopScanning();
            KnbJsBridge.sendJsAction("barcode", result);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        PrintLogger.warn("scan code onScanQRCodeOpenCameraError");
        // The dialog only dismisses itself; the activity stays open on the scanner screen.
        showInfoDialog(getString(R.string.retail_open_camera_error));
    }

    /**
     * Runs through the permission helper when request 49374 is granted, and directly from onResume
     * and onActivityResult, so it rechecks the permission itself.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE_CAMERA)
    private void openCamera() {
        if (hasPermissions(Manifest.permission.CAMERA)) {
            // On Xiaomi devices, matched by brand or by manufacturer, the camera is closed before
            // scanning starts again.
            if ("Xiaomi".equalsIgnoreCase(Build.BRAND) || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                mQrCodeReaderView.closeCamera();
            }
            mQrCodeReaderView.startScanning();
        }
    }

    @Override
    public void onResume() {
        StatisticsHelper.setActivityPageName(this, STATISTICS_CID);
        super.onResume();
        // A device without a camera gets the info dialog on every resume and never starts
        // scanning.
        if (deviceHasNoCamera()) {
            PrintLogger.warn("no camera detected");
            showInfoDialog(getString(R.string.retail_no_camera));
        } else {
            // Without the permission nothing starts here; the pending request from initView drives
            // the next step.
            if (hasPermissions(NEED_PERMISSION)) {
                openCamera();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors onStop: the scanner view is torn down only when it was inflated and a camera
        // exists.
        if (mQrCodeReaderView != null && !deviceHasNoCamera()) {
            mQrCodeReaderView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Picks the dialog by whether a denied permission is permanently denied. The other
        // branch waits 200 ms on the main thread before showing its dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermissionDeniedDialog();
        } else {
            AppUtils.postToMainThreadDelayed(this::showFirstPermissionDeniedDialog, 200L);
        }
    }

    /**
     * Shown after an ordinary denial; it cannot be cancelled, so the user must either request
     * again or leave.
     */
    public final void showFirstPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.platform_permission_closed_title);
        builder.setMessage(R.string.retail_reopen_camera_permission);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.platform_permission_to_open, this::onFirstDialogPositiveClick);
        builder.setNegativeButton(R.string.retail_admin_exit, this::onFirstDialogNegativeClick);
        builder.show();
    }

    /**
     * Asks for the permission again directly, which can lead back to onPermissionsDenied with the
     * same request code.
     */
    final void onFirstDialogPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionHelper.newInstance(this).directRequestPermissions(PERMISSION_REQUEST_CODE_CAMERA, NEED_PERMISSION);
    }

    final void onFirstDialogNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.platform_permission_closed_title);
        builder.setMessage(R.string.retail_reopen_camera_permission);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.platform_permission_to_open,
                this::onSecondDialogPositiveClick);
        builder.setNegativeButton(R.string.retail_admin_exit,
                this::onSecondDialogNegativeClick);
        builder.show();
    }

    final void onSecondDialogPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the app's system settings page when a permission is permanently denied; onActivityResult
        // checks the permission again on return.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(NEED_PERMISSION))) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            // 一键重新申请权限
            requestPermissions(getString(R.string.retail_reopen_camera_permission), PERMISSION_REQUEST_CODE_CAMERA, NEED_PERMISSION);
        }
    }

    final void onSecondDialogNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Non-cancellable notice used for camera errors and devices without a camera.
     */
    public void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.retail_i_known, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void onStop() {
        if (mQrCodeReaderView != null && !deviceHasNoCamera()) {
            // Releases the camera while the activity is hidden; onResume opens it again through
            // openCamera.
            mQrCodeReaderView.closeCamera();
        }
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // Close is handled before the network check, so it still works offline and always tells
        // the page "manualclose".
        if (view == mCloseLayout) {
            KnbJsBridge.sendJsAction("manualclose", null);
            finish();
            return;
        }
        // 无网络场景,不执行条码扫描
        if (!NetworkUtils.isNetworkAvailable(this)) {
            shortToast(R.string.service_error_check_net);
            return;
        }
        // Tells the page to switch to manual entry with "input_code" and closes the scanner.
        if (view == mInputCodeBtn) {
            PrintLogger.info("manually input clicked...");
            StatisticsHelper.recordClick(this, "b_j32nfrib", STATISTICS_CID);
            KnbJsBridge.sendJsAction("input_code", null);
            mQrCodeReaderView.stopScanning();
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish in this class, including the ones from dialogs and scan results, calls the
        // base class's finishDefault instead of super.finish and then applies this exit animation.
        super.finishDefault();
        overridePendingTransition(R.anim.business_ac_no_animation, R.anim.business_ac_action_sheet_exit);
    }

    @Override
    public void onBackPressed() {
        // The back key reports "manualclose" to the page just as the close button does.
        KnbJsBridge.sendJsAction("manualclose", null);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理跳转到设置中打开系统权限，重新检查权限
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (hasPermissions(NEED_PERMISSION)) {
                openCamera();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }
}
