/*
 * Gates entry to the main page on runtime permissions and a valid APK, then routes there no sooner
 * than DELAY_TIME ms after onCreate. If any permission is missing, onCreate requests them and
 * returns. jumpToMain is then reached through the AfterPermissionGranted annotation, through
 * onPermissionsDenied when only location is refused, or through onActivityResult after the system
 * settings page. With a token, jumpToMain chains the AB test fetch, then the navigation load, then
 * delayToMain; without one it calls delayToMain directly. Other refusals lead to a delayed
 * re-request, or to a dialog that opens app settings or exits the app.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.metrics.Metrics;
import com.sankuai.erp.base.service.permission.AfterPermissionGranted;
import com.sankuai.erp.base.service.permission.EasyPermissions;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.statistics.StatisticsLogger;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StateConfig;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 初始页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Also the value on jumpToMain's AfterPermissionGranted annotation, which ties a full grant
     * for this request to that method.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Request code for the app-details settings page; onActivityResult acts only on this code.
     */
    private static final int REQUEST_SETTING_RESULT = 200;
    /**
     * Location is requested, but onPermissionsDenied and onActivityResult drop it from their
     * checks, so only storage and phone state block entry.
     */
    private static final String[] NEED_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Monotonic timestamp taken in onCreate; delayToMain measures the minimum splash time from it,
     * unaffected by wall-clock changes.
     */
    private long mLaunchTime;
    private static final int DELAY_TIME = 500;

    public SplashActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLaunchTime = SystemClock.elapsedRealtime();
        Metrics.getInstance().setPageName("splash_create");

        // Returning here also skips the launch statistics below, so they are logged only when
        // every permission was already granted at creation.
        if (!hasPermissions(NEED_PERMISSION)) {
            requestPermissions(getString(R.string.retail_admin_mast_need_permission), PERMISSION_REQUEST_CODE, NEED_PERMISSION);
            return;
        }

        jumpToMain();

        //增加页面启动统计上报
        StatisticsHelper.setActivityPageName(this,
                "c_890jzhpj");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("poi_id", AccountManager2.getInstance().getPoiId());
        Statistics.setValLab(StatisticsHelper.getPageKey(this), map);
        StatisticsHelper.recordClickWithParams(this,
                "b_s0bt64z7",
                map,
                "c_890jzhpj");
        //增加指令集统计
        String cpuAbi;
        // SUPPORTED_ABIS exists from API 21 and lists the preferred ABI first; older devices fall
        // back to the single CPU_ABI value.
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            cpuAbi = Build.SUPPORTED_ABIS[0];
        } else {
            cpuAbi = Build.CPU_ABI;
        }
        if (TextUtils.isEmpty(cpuAbi)) {
            cpuAbi = "unknown";
        }
        (new StatisticsLogger("CPU_ABI")).logNormal(cpuAbi, Build.BRAND + Build.MODEL);
    }

    @Override
    public void onResume() {
        super.onResume();
        Metrics.getInstance().setPageName("splash_resume").startSpeedMeter();
    }

    @Override
    public StateConfig getBaseContentParams() {
        return super.getBaseContentParams().setShowTitleBar(false);
    }

    @Override
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.platform_permission_closed_title);
        builder.setMessage(R.string.platform_permission_closed_rational);
        // Not cancelable, so the user must pick either opening the permissions or exiting the app.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.platform_permission_to_open, this::onPermissionDialogPositive);
        builder.setNegativeButton(R.string.retail_admin_exit, SplashActivity::onPermissionDialogNegative);
        builder.show();
    }

    final void onPermissionDialogPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A permanently denied permission no longer shows the system prompt, so the only route is
        // the app settings page, whose return arrives in onActivityResult with
        // REQUEST_SETTING_RESULT.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(NEED_PERMISSION))) {
            startActivityForResult(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null)),
                    REQUEST_SETTING_RESULT);
            return;
        }

        requestPermissions(getString(R.string.retail_admin_mast_need_permission), PERMISSION_REQUEST_CODE, NEED_PERMISSION);
    }

    static final void onPermissionDialogNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.exitApp();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 定位不关键，去除
        list.remove(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] permission = list.toArray(new String[list.size()]);
        // Example: denied = [storage, location] becomes [storage]; a permanent refusal shows the
        // dialog, a plain refusal still missing re-requests after 200 ms. If only location was
        // denied, the list is empty and jumpToMain runs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            showPermissionDeniedDialog();
        } else if (permission.length > 0 && !hasPermissions(permission)) {
            AppUtils.postToMainThreadDelayed(this::onRequestPermissionsAgain, 200);
        } else {
            jumpToMain();
        }
    }

    final void onRequestPermissionsAgain() {
        requestPermissions(getString(R.string.retail_admin_mast_need_permission), PERMISSION_REQUEST_CODE, NEED_PERMISSION);
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void jumpToMain() {
        // Reached from permission callbacks and async results, which can arrive after the activity
        // is closing.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // A failed APK check shows a toast and exits the app one second later without routing
        // anywhere.
        if (!AppUtils.isApkValid()) {
            StatisticsLogger.defaultLogger.logSmell("DEF_CHECK_APK");
            UiUtils.showFormattedShortToast(R.string.business_home_tab_check_apk_error);
            AppUtils.postToMainThreadDelayed(AppUtils::exitApp, 1000);
            return;
        }
        StatisticsLogger.defaultLogger.logNormal("DEF_CHECK_APK");

        // 如果没有token, 就走延迟加载流程, 如果有token, 就走等待获取AB实验结果的流程
        if (!AccountManager2.getInstance().hasToken()) {
            delayToMain();
            return;
        }

        // Whatever the fetch result, onAbTestResult always continues to the navigation load.
        AbTestManager.getInstance().fetchStrategy(this::onAbTestResult);
    }


    /**
     * AB实验加载完成, 继续加载navigation manager
     */
    final void onAbTestResult(boolean result) {
        // The load result is ignored as well; onNavigationResultDelay always proceeds to
        // delayToMain.
        NavigationManager.loadAll(this::onNavigationResultDelay);
    }

    /**
     * navigation加载结束后, 延迟进入首页
     */
    final void onNavigationResultDelay(boolean result) {
        delayToMain();
    }


    private void delayToMain() {
        // 闪屏页至少停留 DELAY_TIME 毫秒
        long delayInterval = SplashActivity.DELAY_TIME - (SystemClock.elapsedRealtime() - mLaunchTime);
        delayInterval = Math.max(delayInterval, 0);
        // 结束掉闪屏页
        AppUtils.postToMainThreadDelayed(this::onDelayedToMain, delayInterval);
    }

    final void onDelayedToMain() {
        // Checked again because this runs after a delay, by which time the activity may be
        // finishing.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        Router.build("retailadmin://erp.retail/main").go(this);
        // The splash is finished two seconds after routing to the main page rather than at once.
        AppUtils.postToMainThreadDelayed(this::finish, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == REQUEST_SETTING_RESULT) {
            // 定位不关键，不参与检查
            if (hasPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE})) {
                jumpToMain();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }
}
