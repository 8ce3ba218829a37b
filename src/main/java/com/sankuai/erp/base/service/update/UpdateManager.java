/*
 * Runs the app update flow as a process-wide singleton built on the application context.
 * checkUpdateNow and checkDailyUpdate build a request in requestUpdateCheck and pass an
 * UpdateCheckCallback, which routes the reply into handleVersionInfo. That method stores the
 * VersionInfo, filters repeat prompts per local day and, if the prompt survives, starts
 * UpdateActivity with the forceUpdate flag and change log. startUpdate reuses the stored
 * VersionInfo, so it does nothing until a check has reported an update. Download events reach
 * NotificationProgressCallback, which mirrors them in a notification and in a weakly held
 * ProgressListener.
 */
package com.sankuai.erp.base.service.update;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.uptodate.interfac.c;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.init.passport.Passport;
import com.sankuai.erp.base.service.init.passport.PassportManager;
import com.sankuai.erp.base.service.locate.LocationTracker;
import com.sankuai.erp.base.service.sington.UuidManager;
import com.sankuai.erp.base.service.update.activity.UpdateActivity;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.DeviceIdUtils;
import com.sankuai.erp.base.service.utils.NumberUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * UpdateManager
 *
 */
public final class UpdateManager {
    
    /**
     * The constant instance
     */
    @SuppressLint("StaticFieldLeak")
    private static UpdateManager instance = new UpdateManager();
    
    /**
     * The Context.
     */
    private final Context context;
    /**
     * The Update checker.
     */
    private final com.meituan.android.uptodate.a updateChecker;
    /**
     * The Version info.
     */
    private VersionInfo versionInfo;
    /**
     * The Prefs.
     */
    private final SharedPreferences prefs;
    /**
     * progress listener
     */
    private WeakReference<ProgressListener> listenerRef = new WeakReference<>(null);
    /**
     * The Extra params for update check.
     */
    private final Map<String, String> extraParams = new HashMap<>();
    
    /**
     * Day key shared by both daily filters: year, month and day digits in the default time zone,
     * so two calls on the same local day compare equal.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    
    /**
     * Runs once, while the static instance field is initialised, so AppUtils.getApplication() must
     * already return the application when UpdateManager is first used. The "Updater" preferences
     * opened here hold forceUpdate and the lastCheckDay read by isCheckedToday.
     */
    public UpdateManager() {
        this.context = AppUtils.getApplication();
        this.versionInfo = null;
        prefs = context.getSharedPreferences("Updater", Context.MODE_PRIVATE);
        updateChecker = com.meituan.android.uptodate.a.a(context);
        updateChecker.a(false);
        updateChecker.a(AppUtils.getAppVersionCode());
    }
    
    /**
     * 获取单例
     *
     * @return instance
     */
    public static UpdateManager getInstance() {
        return instance;
    }
    
    /**
     * 检查更新
     *
     * @param silent silent:不提示错误信息
     * @param daily  daily:每天只提示一次（仅非强更有效）
     */
    private void checkUpdate(boolean silent, boolean daily) {
        PrintLogger.debug("checkUpdate silent: " + silent + ", daily: " + daily);
        // A fresh callback per request ties this call's flags to its own reply, so overlapping
        // checks with different flags keep their settings.
        requestUpdateCheck(new UpdateCheckCallback(this, silent, daily));
    }
    
    /**
     * 判断今天是否已经提示过更新，用于跳过重复提示
     *
     * @param context    用于读取记录的 context
     * @param forceCheck 是否强制检测
     * @param silent 不提示错误信息
     * @return true 跳过 false 不跳过
     */
    private boolean shouldSkipCheck(Context context, boolean forceCheck, boolean silent) {
        // Non-silent checks always show the prompt; only silent, non-forced checks are limited to
        // one prompt per day.
        if (!silent) {
            return false;
        }
        if (forceCheck) {
            //强制更新每次都检测
            return false;
        }
        // This record lives in the "update" preferences, apart from the "Updater" file read by
        // isCheckedToday, so the two daily filters keep separate lastCheckDay values.
        String today = dateFormat.format(new Date());
        SharedPreferences sharedPreferences = context.getSharedPreferences("update", Context.MODE_PRIVATE);
        if (TextUtils.equals(today, sharedPreferences.getString("lastCheckDay", ""))) {
            //今天已经检测过了，跳过
            return true;
        }
        // Today is stored before returning false, so the first silent, non-forced call of a day
        // prompts and later ones that day are skipped.
        sharedPreferences.edit().putString("lastCheckDay", today).apply();
        return false;
    }
    
    /**
     * 通过forceUpdate判断是否强更
     * 获取版本信息 存入变量versionInfo
     *
     * @param silent silent 不提示错误信息
     * @param daily daily 每天只提示一次（仅非强更有效）
     * @param version version
     */
    public final void handleVersionInfo(boolean silent, boolean daily, VersionInfo version) {
        // Stored before any filtering, even when null or not updated, so startUpdate always acts
        // on the latest reply and does nothing after a check that found no update.
        versionInfo = version;
        if (version == null || !version.isUpdated) {
            if (!silent) {
                UiUtils.showFormattedShortToast(R.string.service_update_already_new);
            }
            return;
        }
        // Only the value 1 counts as forced; the result is saved under "forceUpdate" in the
        // Updater preferences before any filter can return.
        boolean forceUpdate = version.forceupdate == 1;
        prefs.edit().putBoolean("forceUpdate", forceUpdate).apply();
        // For checkDailyUpdate (silent and daily true): the first call of a day writes today into
        // both preference files and starts UpdateActivity; a second call that day stops here.
        // Forced updates pass both filters every time.
        if (!forceUpdate && daily) {
            if (isCheckedToday()) {
                return;
            }
        }
        
        // For checkUpdateNow(true) daily is false, so only this filter applies;
        // checkUpdateNow(false) always passes it.
        if (shouldSkipCheck(AppUtils.getApplication(), forceUpdate, silent)) {
            return;
        }
        Intent intent = new Intent(AppUtils.getApplication(), UpdateActivity.class);
        // The start may come from a non-Activity context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("forceUpdate", forceUpdate);
        intent.putExtra("changeLog", version.changeLog);
        AppUtils.getContext().startActivity(intent);
    }
    
    /**
     * is Today Checked
     *
     * @return is or not
     */
    private boolean isCheckedToday() {
        // Returns true on a repeat within the same day; otherwise records today and returns false,
        // so merely calling it marks the day as checked.
        String today = dateFormat.format(new Date());
        if (TextUtils.equals(today, prefs.getString("lastCheckDay", ""))) {
            return true;
        }
        prefs.edit().putString("lastCheckDay", today).apply();
        return false;
    }

    /**
     * 立刻检查更新
     *
     * @param silent 是否静默更新
     */
    public void checkUpdateNow(boolean silent) {
        checkUpdate(silent, false);
    }
    
    /**
     * 每日检查更新
     */
    public void checkDailyUpdate() {
        // Both flags true, so a non-forced update is prompted at most once per local day.
        checkUpdate(true, true);
    }
    
    /**
     * request Update Check
     *
     * @param callback callback
     */
    public void requestUpdateCheck(com.meituan.android.uptodate.interfac.VersionInfoListener callback) {
        Passport passport = PassportManager.getPassport();
        // The tenant number is sent twice: as the "tenant_num" string in params and as its own
        // argument below.
        Long tenantNum = NumberUtils.parseLongOrDefault(passport.getTenantNum(), 0L);
        long cityId = LocationTracker.getInstance().getCityId();
        String poiId = passport.getPoiId();
        
        String deviceSerial = DeviceIdUtils.getDeviceSerial();
        String model = Build.MODEL;
        // An empty model string is replaced so the device_model entry always carries a value.
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        Map<String, String> params = new HashMap<>();
        params.put("brand", ErpConfig.company);
        params.put("tenant_num", String.valueOf(tenantNum));
        params.put("poi_id", poiId);
        params.put("sn", deviceSerial);
        params.put("uuid", UuidManager.getUuid());
        // extraParams is merged after these, so an entry there replaces a built-in key of the same
        // name, e.g. an "sn" entry overrides the device serial.
        params.put("device_model", model);
        
        // add custom extras
        params.putAll(extraParams);
        
        // 设置版本检测回调
        updateChecker.a(
                BaseConfig.versionCode,
                BaseConfig.environment,
                BaseConfig.moduleName,
                tenantNum,
                cityId,
                false,
                params,
                callback);
    }
    
    /**
     * start update
     *
     * @param listener listener
     */
    public void startUpdate(ProgressListener listener) {
        // Held weakly so the long-lived singleton does not keep a UI listener alive; the listener
        // is replaced on every call, even when no download starts.
        listenerRef = new WeakReference<>(listener);
        // Needs an earlier handleVersionInfo reply with isUpdated set; otherwise this call only
        // swaps the listener. Each accepted call registers a new callback and so a new
        // notification.
        if (versionInfo != null && versionInfo.isUpdated) {
            updateChecker.a(new NotificationProgressCallback());
            updateChecker.a(versionInfo, DeviceInfo.brand);
        }
    }
    
    /**
     * The interface Progress listener.
     */
    public interface ProgressListener {
        
        /**
         * On progress.
         *
         * @param percent the percent
         */
        void onProgress(int percent);
    }
    
    /**
     * Registered with updateChecker in startUpdate; its overrides update one notification, keyed
     * by notificationId, and forward percentages to the listener in listenerRef.
     */
    private class NotificationProgressCallback implements c {
        
        /**
         * The Notification id.
         */
        public int notificationId;
        /**
         * The Notification builder.
         */
        public NotificationCompat.Builder notificationBuilder;
        /**
         * The Notification manager.
         */
        public NotificationManager notificationManager;
        /**
         * is silent update
         */
        public boolean isSilent;
        /**
         * install after download
         */
        public boolean installAfterDownload;
        
        private String channelId = BaseConfig.serviceName + "update";
        
        /**
         * Instantiates a new Notification progress callback.
         */
        public NotificationProgressCallback() {
            // The current time, narrowed to int, serves as the id, so callbacks made at different
            // milliseconds post separate notifications.
            notificationId = (int) System.currentTimeMillis();
            isSilent = false;
            installAfterDownload = false;
            notificationManager = (NotificationManager) AppUtils.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O, notifications need a registered channel to be shown; creating a
            // channel that already exists leaves it as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.service_update_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder
                    .setLargeIcon(BitmapFactory.decodeResource(AppUtils.getResources(), UiUtils.DEFAULT_VALUE_LARGE_ICON))
                    .setSmallIcon(UiUtils.DEFAULT_VALUE_SMALL_ICON);
        }
        
        @Override
        public boolean a() {
            return true;
        }
        
        @Override
        public void a(int type, VersionInfo version) {
            // Types not listed are ignored. Branches 2 and 5 end with notifyComplete so the
            // listener sees 100; branch 4 posts the first "正在下载" notification with a toast.
            switch (type) {
                case 2:
                    updateChecker.b(context);
                    notifyComplete();
                    break;
                case 3:
                    updateChecker.a(isSilent, DeviceInfo.imei, installAfterDownload);
                    break;
                case 4:
                    Toast.makeText(context, "下载中...", Toast.LENGTH_LONG).show();
                    notificationBuilder.setContentTitle("更新").setContentText("正在下载");
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    break;
                case 5:
                    notificationBuilder
                            .setContentText("下载完成")
                            .setProgress(0, 0, false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    // installAfterDownload starts false in the constructor, so the install call
                    // here runs only once the public field is set to true.
                    if (installAfterDownload) {
                        updateChecker.b(context);
                    }
                    // Cancelled right after the done message is posted, so the entry leaves the
                    // status bar once the download ends.
                    notificationManager.cancel(notificationId);
                    notifyComplete();
                    break;
                default:
                    break;
            }
        }
        
        @Override
        public void a(long progress, long total) {
            // E.g. progress 256 of total 1024 gives fraction 0.25, percent 25 and text "已下载 25%";
            // the cast truncates, so 1023 of 1024 reports 99.
            double fraction = (double) progress / total;
            int percent = (int) (fraction * 100);
            String percentText = String.valueOf(percent) + "%";
            notificationBuilder.setContentText("已下载 " + percentText).setProgress((int) total, (int) progress, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
            // Read on each event; if the listener was collected or never set, only the
            // notification changes.
            ProgressListener listener = listenerRef.get();
            if (listener != null) {
                listener.onProgress(percent);
            }
        }
        
        /**
         * Sends an explicit 100 because truncation in the progress callback can stop below 100, as
         * in the 1023 of 1024 case.
         */
        private void notifyComplete() {
            ProgressListener listener = listenerRef.get();
            if (listener != null) {
                listener.onProgress(100);
            }
        }
    }
}
