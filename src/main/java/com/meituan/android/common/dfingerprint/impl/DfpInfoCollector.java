package com.meituan.android.common.dfingerprint.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.bean.CommonData;
import com.meituan.android.common.dfingerprint.bean.DFPData;
import com.meituan.android.common.dfingerprint.collection.utils.EncStore;
import com.meituan.android.common.dfingerprint.collection.workers.DeviceInfoWorker;
import com.meituan.android.common.dfingerprint.collection.workers.EnvInfoWorker;
import com.meituan.android.common.dfingerprint.collection.workers.SystemProperWorker;
import com.meituan.android.common.dfingerprint.collection.workers.TelephonyWorker;
import com.meituan.android.common.dfingerprint.interfaces.IAdditionalEnvCheck;
import com.meituan.android.common.dfingerprint.utils.log.DFPLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Collects the device info into one JSON object: every property of {@link CommonData} and
 * {@link DFPData} is filled by the worker (or environment check) method of the same name, or of
 * the name in {@link #METHODS}. A property that no source answers stays "".
 */
public class DfpInfoCollector {
    private static final Map<String, String> METHODS = new HashMap<>();
    /** The last collection; reused until a forced one. */
    private static String lastInfo;

    static {
        String[] pairs = {"accInfo", "accInfos", "cpuCore", "cpu_core", "cpuUsage", "getCpuUsage",
                "dataActivity", "getDataActivity", "dataState", "getDataState", "deviceTemperature", "betteryTemp",
                "gpsLocation", "gps_location", "hostname", "host", "ip", "cellularIP", "isBluetoothSupport",
                "bluetooth_support", "isEmu", "emu", "kernelVersion", "kernel_version", "locationStatus", "locStatus",
                "mno", "networkOperator", "photoHash", "photosHash", "roam", "getRoam", "sigc", "sig",
                "simMobile", "phoneNumber", "uiCounts", "uiAutomatorCounts", "usbAccess", "usb_access",
                "vpn", "isVPN", "wifiList", "getWifiList"};
        for (int i = 0; i < pairs.length; i += 2) {
            METHODS.put(pairs[i], pairs[i + 1]);
        }
    }

    private final DFPManager manager;

    public DfpInfoCollector(DFPManager manager) {
        this.manager = manager;
    }

    /**
     * The collected info as a JSON object text, or null when nothing could be collected.
     */
    public String collect(IAdditionalEnvCheck envChecker, boolean force) {
        synchronized (DfpInfoCollector.class) {
            if (lastInfo != null && !force) {
                return lastInfo;
            }
        }
        Context context = manager.getContext();
        Object[] sources = {new DeviceInfoWorker(manager), new EnvInfoWorker(manager), new TelephonyWorker(manager),
                new SystemProperWorker(context), envChecker};
        try {
            CommonData common = new CommonData();
            DFPData data = new DFPData();
            fill(common, sources);
            fill(data, sources);
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            EncStore store = EncStore.getInstance(manager);
            if (store.getFirstLaunchTime() <= 0) {
                store.setFirstLaunchTime(System.currentTimeMillis());
            }
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(common).getAsJsonObject();
            for (Entry<String, com.google.gson.JsonElement> e : gson.toJsonTree(data).getAsJsonObject().entrySet()) {
                json.add(e.getKey(), e.getValue());
            }
            json.addProperty("packageName", context.getPackageName());
            json.addProperty("appVersion", info.versionName);
            json.addProperty("installtime", String.valueOf(info.firstInstallTime));
            json.addProperty("firstlaunchtime", String.valueOf(store.getFirstLaunchTime()));
            json.addProperty("platform", "android");
            json.addProperty("sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
            synchronized (DfpInfoCollector.class) {
                lastInfo = json.toString();
                return lastInfo;
            }
        } catch (Throwable t) {
            DFPLog.error(t);
            return null;
        }
    }

    private static void fill(Object bean, Object[] sources) throws IllegalAccessException {
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            String name = METHODS.containsKey(field.getName()) ? METHODS.get(field.getName()) : field.getName();
            for (Object source : sources) {
                Method method = source == null ? null : publicMethod(source, name);
                if (method != null) {
                    field.setAccessible(true);
                    field.set(bean, valueOf(method, source));
                    break;
                }
            }
        }
    }

    private static Method publicMethod(Object source, String name) {
        try {
            return source.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * A source that throws gives "unknown", like the workers' own failures.
     */
    private static String valueOf(Method method, Object source) {
        try {
            return String.valueOf(method.invoke(source));
        } catch (Throwable t) {
            DFPLog.error(t);
            return "unknown";
        }
    }
}
