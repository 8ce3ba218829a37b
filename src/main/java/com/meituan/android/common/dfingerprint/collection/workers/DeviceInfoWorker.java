package com.meituan.android.common.dfingerprint.collection.workers;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.collection.models.HashInfoWithNumber;
import com.meituan.android.common.dfingerprint.collection.models.PhotoInfoWithNumber;
import com.meituan.android.common.dfingerprint.collection.utils.AudioHashUtils;
import com.meituan.android.common.dfingerprint.collection.utils.BatteryHelper;
import com.meituan.android.common.dfingerprint.collection.utils.BatteryStatus;
import com.meituan.android.common.dfingerprint.collection.utils.DeviceInfoUtils;
import com.meituan.android.common.dfingerprint.collection.utils.EncStore;
import com.meituan.android.common.dfingerprint.collection.utils.FileUtils;
import com.meituan.android.common.dfingerprint.collection.utils.LocationUtils;
import com.meituan.android.common.dfingerprint.collection.utils.PhotoInfoUtils;
import com.meituan.android.common.dfingerprint.collection.utils.SensitiveUtils;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.utils.CommonUtils;
import com.meituan.android.common.dfingerprint.utils.Permissions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件读不到就是属于涉及的权限问题或者是根本就没这个文件
 * <p>
 * 一些不需要application context的方法面都加上了static修饰。
 */

@SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
public class DeviceInfoWorker extends BaseWorker {

    //获取CPU时间
    private static long totalCpuBefore = 0;
    private static long usedCpuBefore = 0;
    private static long totalCpuAfter = 0;
    private static long usedCpuAfter = 0;
    private static final int MIN_CPU_DIFF = 100;
    private PackageManager mPKGmgr;

    private static DeviceInfoWorker instance = null;
    private DFPManager mManager;

    public DeviceInfoWorker(DFPManager manager) {
        super(manager.getContext());
        mPKGmgr = manager.getContext().getPackageManager();
        this.mManager = manager;
    }

    @SuppressLint("MissingPermission")
    public String account() {
        if (!Permissions.isPermissionGranted(Manifest.permission.GET_ACCOUNTS, mContext)) {
            return UNKNOWN;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            Account[] accounts = AccountManager.get(mContext).getAccounts();
            for (int i = 0; i < accounts.length; i++) {
                sb.append(accounts[i].name);
                sb.append(",");
            }
            // The builder still holding only "[" means there are no accounts. UNKNOWN is returned
            // rather than an empty list.
            if (sb.toString().equals("[")) {
                return UNKNOWN;
            }
            // The substring drops the trailing comma left by the loop before the closing bracket
            // is added.
            return sb.toString().substring(0, sb.length() - 1) + "]".replace("=", "").replace("&", "");
        } catch (Throwable t) {
            report(t);
        }
        return UNKNOWN;
    }

    public String availableMemory() {
        try {
            if (mContext == null) {
                return StringUtils.toString(0);
            }

            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                StringUtils.toString(0);
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return StringUtils.toString(mi.availMem);
        } catch (Throwable t) {
            report(t);
        }
        return StringUtils.toString(0);
    }

    public String resolution() {
        try {
            if (mContext == null) {
                return UNKNOWN;
            }

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            return (dm.widthPixels + "*" + dm.heightPixels).replace("&", "");
        } catch (Throwable t) {
            report(t);
        }
        return UNKNOWN;
    }

    public String availableSD() {
		/*获取sdcard可用空间*/

        try {
            // The free space is block size times available blocks, in bytes. For example, 4096 ×
            // 1000 gives 4096000.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return StringUtils.toString(blockSize * availableBlocks);
        } catch (Throwable t) {
            report(t);
        }
        return UNKNOWN;
    }

    public String totalSD() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            return StringUtils.toString(blockSize * blockCount);
        } catch (Exception t) {
            report(t);
        }
        return UNKNOWN;
    }

    public String sensorList() {
        try {
            if (mContext == null) {
                return UNKNOWN;
            }
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return UNKNOWN;
            }
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            if (sensors == null) {
                return UNKNOWN;
            }
            // An empty sensor list returns UNKNOWN, so the substring below never trims the opening
            // bracket.
            if (sensors.size() <= 0) {
                return UNKNOWN;
            }
            for (Sensor sensor : sensors) {
                // Each sensor adds eight comma-separated fields in a fixed order: type, name,
                // version, vendor, max range, min delay, power and resolution.
                sb.append(sensor.getType()).append(",").append(sensor.getName()).append(",").append(sensor.getVersion()).append(",").append(sensor.getVendor()).append(",").append(sensor.getMaximumRange()).append(",").append(sensor.getMinDelay()).append(",").append(sensor.getPower()).append(",").append(sensor.getResolution()).append(",");
            }
            return sb.toString().substring(0, sb.length() - 1) + "]".replace("&", "").replace("=", "");
        } catch (Throwable tr) {
            report(tr);
        }
        return UNKNOWN;
    }

    public synchronized String cpufreq() {
        return FileUtils.readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }


    public String musicHash() {
        HashInfoWithNumber hashinfo;
        hashinfo = AudioHashUtils.getAudioHashList(mContext);
        Gson gsonObj = new Gson();
        String jsonstr = gsonObj.toJson(hashinfo);
        // A JSON string that is empty is reported as UNKNOWN.
        if (jsonstr.equals("")) {
            return UNKNOWN;
        }
        return jsonstr;
    }

    public String photosHash() {
        PhotoInfoWithNumber photoinfo;
        photoinfo = PhotoInfoUtils.getPhotoInfoList(mContext);
        Gson gsonObj = new Gson();
        String jsonstr = gsonObj.toJson(photoinfo);
        if (jsonstr.equals("")) {
            return UNKNOWN;
        }
        return jsonstr;
    }

    public String contactHash() {
        return SensitiveUtils.contactHash(mContext);
    }

    public String kernel_version() {
        return DeviceInfoUtils.getFormattedKernelVersion();
    }

    public String dpi() {
        DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
        return StringUtils.toString(metric.densityDpi);
    }

    public String userAgent() {
        String userAgent = UNKNOWN;
        try {
            userAgent = System.getProperty("http.agent").replace("=", "").replace("&", "");
        } catch (Throwable t) {
            report(t);
        }
        return userAgent;
    }

    public String existPipe() {
        // These checks report "1" when the given emulator-related path exists and "0" otherwise.
        File file = new File("/dev/qemu_pipe");
        return file.exists() ? "1" : "0";
    }

    public String existQemu() {
        String[] exeList = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace"};
        String ret = "0";
        for (String ex : exeList) {
            File file = new File(ex);
            if (file.exists()) {
                ret = "1";
                break;
            }
        }
        return ret;
    }

    // From Android O onward /proc/misc is not read, and UNKNOWN is returned instead.
    public String misc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return UNKNOWN;
        }
        return FileUtils.readFile("/proc/misc");
    }

    public String uevent() {
        return FileUtils.readFile("/sys/devices/virtual/misc/cpu_dma_latency/uevent");
    }


    private boolean is_has_su() {
        File file1 = new File("/system/bin/su");
        File file2 = new File("/system/xbin/su");
        return file1.exists() || file2.exists();
    }

    private boolean is_has_Superuser_apk() {
        File file = new File("/system/app/Superuser.apk");
        return file.exists();
    }

    // Only apps without FLAG_SYSTEM are checked, so a matching package name installed as a system
    // app is not counted.
    private boolean is_root_app() {
        //获取手机上所有程序过滤系统应用得到非系统应用
        List<PackageInfo> packages = mPKGmgr.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<PackageInfo> listPackage = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                listPackage.add(packageInfo);
            }
        }
        for (int i = 0; i < listPackage.size(); i++) {
            PackageInfo packageInfo = listPackage.get(i);
            String pkgname = packageInfo.packageName;
            if (pkgname.equals("com.mgyun.shua.su") ||
                    pkgname.equals("com.shuame.rootgenius") ||
                    pkgname.equals("com.wangzhuo.onekeyrom") ||
                    pkgname.equals("pj.ishuaji") ||
                    pkgname.equals("com.wmshua.phone") ||
                    pkgname.equals("com.shuame.mobile") ||
                    pkgname.equals("com.shuame.mobile") ||
                    pkgname.equals("eu.chainfire.supersu")) {
                return true;
            }
        }
        return false;
    }

    public String startupTime() {
        try {
            // Boot time in epoch seconds is the wall-clock time minus the time since boot. For
            // example, 1,700,000,000,000 ms minus 3,600,000 ms gives 1699996400. The result shifts
            // whenever the wall clock is changed.
            return StringUtils.toString((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
        } catch (Throwable t) {
            report(t);
        }
        return "0";
    }

    public String timestamp() {
        return StringUtils.toString(System.currentTimeMillis());
    }

    static public String availableSystem() {
        //获取手机内存剩余大小，
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return StringUtils.toString(availableBlocks * blockSize);
        } catch (Throwable t) {

        }
        return "unknown";
    }

    // Returns how much the battery level dropped since the previous call. The level is stored
    // persistently, so the difference spans across calls. For example, going from 80 to 75 returns
    // "5", and a rise from 75 to 80 returns "-5".
    public String batteryChange() {
        BatteryStatus battery = BatteryHelper.getInstance(mContext).getBatteryStatus();
        if (battery == null) {
            return "1";
        }
        long batteryLevel = battery.batteryLevel;
        EncStore store = EncStore.getInstance(mManager);
        long lastBattery = store.getLastBattery();

        // A stored value of -1 means no earlier reading exists. The current level is saved and "1"
        // is returned, the same value used when the status is unavailable.
        if (lastBattery == -1) {
            store.setLastBattery(batteryLevel);
            return "1";
        } else {
            store.setLastBattery(batteryLevel);
            return "" + (lastBattery - batteryLevel);
        }
    }

    public String battery() {

        try {
            if (mContext == null) {
                return UNKNOWN;
            }
            BatteryStatus battery = BatteryHelper.getInstance(mContext).getBatteryStatus();
            StringBuilder sb = new StringBuilder();
            sb.append("[").append(battery.batteryStatus).
                    append(",").append(battery.batteryLevel);
            return sb.toString() + "]".replace("=", "").replace("&", "");
        } catch (Throwable t) {
            report(t);
        }
        return UNKNOWN;
    }


    @SuppressLint("MissingPermission")
    public String bluetooth() {
        try {
            if (!Permissions.isPermissionGranted(Manifest.permission.BLUETOOTH, mContext)) {
                return UNKNOWN;
            }
            // From API 23 the adapter no longer gives the real MAC address, so the value is taken
            // from the secure setting instead.
            if (Build.VERSION.SDK_INT >= 23) {
                String address = Settings.Secure.getString(mContext.getContentResolver(), "bluetooth_address");
                if (address == null) {
                    return UNKNOWN;
                }
                if (address.isEmpty()) {
                    return UNKNOWN;
                }
                return address.toLowerCase(Locale.getDefault());
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return UNKNOWN;
            }
            // On older APIs a MAC address is reported only while the adapter is on. Otherwise
            // UNKNOWN is returned.
            if (!bluetoothAdapter.isEnabled()) {
                return UNKNOWN;
            }
            String mac = bluetoothAdapter.getAddress();
            if (mac == null) {
                return UNKNOWN;
            }
            if (mac.isEmpty()) {
                return UNKNOWN;
            }
            return mac.toLowerCase(Locale.getDefault());
        } catch (Throwable t) {
            report(t);
        }
        return UNKNOWN;
    }

    public static String brightness(Context context) {
        int lightness = 0;
        try {
            lightness = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // The system brightness setting runs from 0 to 255, so it is scaled to 0..1. For
            // example, 128 gives about 0.502.
            return StringUtils.toString((float) lightness / 255.0f);
        } catch (Throwable t) {
        }
        // Reached only when reading the setting failed, so lightness is still 0 and "0.0" is
        // returned.
        return StringUtils.toString((float) lightness);
    }

    public String brightness() {
        int lightness = 0;
        try {
            if (mContext == null) {
                StringUtils.toString((float) lightness);
            }
            lightness = android.provider.Settings.System.getInt(mContext.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            return StringUtils.toString((float) lightness / 255.0f);
        } catch (Throwable t) {
            report(t);
        }
        return StringUtils.toString((float) lightness);
    }

    public static String totalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new FileReader("/proc/meminfo"), 8192);

            // The first line of /proc/meminfo is expected to be "MemTotal: <n> kB". The value is
            // converted from kB to bytes by multiplying by 1024.
            String firstLine = reader.readLine();
            String[] parts = firstLine.split("\\s+");
            long initial_memory = Long.valueOf(parts[1]).intValue();
            reader.close();
            return StringUtils.toString(initial_memory * 1024L);
        } catch (Throwable t) {

        }
        return "unknown";
    }

    public String totalSystem() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return StringUtils.toString(totalBlocks * blockSize);
        } catch (Throwable t) {
            report(t);
        }
        return UNKNOWN;
    }


    public static String systemVolume(Context mContext) {
        AudioManager mAudioManager;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The volume is expressed as a whole percentage using integer division. For example, 5 of
        // 7 gives 500 / 7 = 71.
        return StringUtils.toString(100 * mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
    }

    public String systemVolume() {
        return systemVolume(mContext);
    }

    // Counts lines in /proc/cpuinfo that start with "processor". Any read failure returns "0".
    public String cpu_core() {

        BufferedReader bufferedReader = null;
        try {
            int cpu_core = 0;

            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));

            String aline ;
            while ((aline = bufferedReader.readLine()) != null) {
                if (aline.startsWith("processor")) {
                    cpu_core++;
                }
            }

            return StringUtils.toString(cpu_core);

        } catch (Throwable t) {

        } finally {
            CommonUtils.safeClose(bufferedReader);
        }
        return "0";

    }

    public String prop() {

        try {
            File f = new File("/system/build.prop");
            if (!f.exists()) {
                return UNKNOWN;
            }
            // Only the modification time of build.prop is reported, in epoch milliseconds. The
            // file contents are not read.
            long lastModifiedTime = f.lastModified();
            return String.valueOf(lastModifiedTime);
        } catch (Throwable tr) {
        }
        return UNKNOWN;
    }

    public String voltage() {
        return StringUtils.bool2String(FileUtils.fileExist("/sys/class/power_supply/battery/voltage_now"));
    }

    public String temp() {
        return StringUtils.bool2String(FileUtils.fileExist("/sys/class/power_supply/battery/temp"));
    }

    // These feature checks report only whether PackageManager declares the feature, converted
    // through bool2String.
    public String wifi() {
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_WIFI));
    }

    public String bluetooth_le() {
        // BLE feature detection starts at API 18, so false is reported on earlier versions.
        if (Build.VERSION.SDK_INT < 18) {
            return StringUtils.bool2String(false);
        }
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    public String bluetooth_support() {
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
    }

    public String telephony() {
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
    }

    public String usb_access() {
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY));
    }

    public String gps_location() {
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
    }

    public String nfc() {
        return StringUtils.bool2String(mPKGmgr.hasSystemFeature(PackageManager.FEATURE_NFC));
    }

    public int locStatus() {
        return LocationUtils.locationStatus(mContext);
    }

    @Deprecated
    public String betteryTemp() {
        String batteryTemperature = DeviceInfoUtils.deviceTemperature("battery");
        if (batteryTemperature != null) {
            return batteryTemperature;
        } else {
            return "0";
        }
    }


    // Returns the busy share of CPU time between the last two accepted samples of /proc/stat, as a
    // fraction from 0 to 1. For example, if busy ticks grew by 300 and total ticks grew by 1200,
    // the result is "0.25".
    public String getCpuUsage() {

        updateCpuTime();

        double used_diff = usedCpuAfter - usedCpuBefore;
        double total_diff = totalCpuAfter - totalCpuBefore;

        // Below MIN_CPU_DIFF total ticks the ratio would be too noisy, so "0" is returned. This
        // also covers the first call, when no earlier sample exists yet.
        if (total_diff > MIN_CPU_DIFF) {
            return Double.toString(used_diff / total_diff);
        } else {
            return "0";
        }
    }

    // Keeps two samples of the aggregate CPU counters in static fields, so all instances share
    // them. From Android O onward nothing is read and the stored samples stay unchanged.
    private static void updateCpuTime(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        BufferedReader cpu_stat_reader = null ;
        try {
            cpu_stat_reader = new BufferedReader(new FileReader("/proc/stat"));

            String cpu_stat_line = cpu_stat_reader.readLine() ;
            if (cpu_stat_line == null) {
                return ;
            }

            // Split the line on spaces
            String [] toks = cpu_stat_line.split(" ");

            long user = Long.parseLong(toks[2]) ;
            long nice = Long.parseLong(toks[3]) ;
            long system = Long.parseLong(toks[4]) ;
            long idle = Long.parseLong(toks[5]) ;
            long wait = Long.parseLong(toks[6]) ;
            long irq = Long.parseLong(toks[7]) ;
            long softIrq = Long.parseLong(toks[8]) ;

            // The total covers the user, nice, system, idle, iowait, irq and softirq columns. Any
            // later columns are ignored.
            long totalCpuNow = user + nice + system + idle + wait+irq + softIrq;
            long usedCpuNow = totalCpuNow - idle;

            //只有在两次计算都走出MIN_CPU_DIFF的情形下才去更新值
            if (totalCpuNow - totalCpuAfter > MIN_CPU_DIFF && usedCpuNow - usedCpuAfter > MIN_CPU_DIFF) {
                // The older sample moves into Before before After is replaced. Swapping these two
                // steps would make both samples equal.
                totalCpuBefore = totalCpuAfter;
                usedCpuBefore = usedCpuAfter;

                totalCpuAfter = totalCpuNow;
                usedCpuAfter = usedCpuNow;
            }


        } catch (Throwable t) {

        }finally {
            if (cpu_stat_reader != null) {
                try {
                    cpu_stat_reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
