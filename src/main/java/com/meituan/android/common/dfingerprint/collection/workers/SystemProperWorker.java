/*
 * Reports device and build traits as strings. Ten methods look up Android system properties by key
 * through one reflective helper, and the rest read android.os.Build fields, most of them passed
 * through StringUtils.change. Missing or unreadable properties come back as the literal "unknown".
 * The stored context is used only by serial, to check the phone-state permission.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.utils.Permissions;
import com.meituan.android.common.dfingerprint.utils.log.DFPLog;

import java.lang.reflect.Method;

public class SystemProperWorker  {

    /**
     * Stays null when the constructor receives null.
     */
    private Context mContext = null;

    public SystemProperWorker(Context c) {
        if (c != null) {
            mContext = c;
        }
    }

    /**
     * Calls the hidden static SystemProperties.get(String) by reflection; the receiver passed to
     * invoke is ignored for a static method. Any reflection or invocation failure is logged and
     * yields "unknown". An empty property value is also mapped to "unknown".
     */
    private String getSystemProperty(String key) {
        String value;
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(spClass, key);
        } catch (Throwable e) {
            DFPLog.error(e);
            return "unknown";
        }
        if (value.equals("")) {
            value = "unknown";
        }
        return value;
    }

    public String secure() {
        return getSystemProperty("ro.secure");
    }

    public String debuggable() {
        return getSystemProperty("ro.debuggable");
    }

    public String psuc() {
        return getSystemProperty("persist.sys.usb.config");
    }

    public String suc() {
        return getSystemProperty("sys.usb.config");
    }

    public String sus() {
        return getSystemProperty("sys.usb.state");
    }

    public String wi() {
        return getSystemProperty("wifi.interface");
    }

    public String sim1() {
        return getSystemProperty("gsm.sim.state");
    }

    public String sim2() {
        return getSystemProperty("gsm.sim.state.2");
    }

    public String gvb() {
        return getSystemProperty("gsm.version.baseband");
    }

    public String gvri() {
        return getSystemProperty("gsm.version.ril-impl");
    }

    public String bootloader() {
        return StringUtils.change(Build.BOOTLOADER);
    }

    public String device() {
        return Build.DEVICE;
    }

    public String model() {
        return StringUtils.change(Build.MODEL);
    }

    public String radio() {
        return StringUtils.change(Build.RADIO);
    }

    /**
     * Only '=' and '&' are stripped here; the release string does not go through
     * StringUtils.change.
     */
    public String version() {
        return Build.VERSION.RELEASE.replace("=", "").replace("&", "");
    }

    public String board() {
        return StringUtils.change(Build.BOARD);
    }

    public String brand() {
        return StringUtils.change(Build.BRAND);
    }

    /**
     * Joins the ABIs with commas and removes one trailing comma, so {"arm64-v8a", "armeabi-v7a"}
     * gives "arm64-v8a,armeabi-v7a". Before API 21 only the primary and secondary ABI fields are
     * used.
     */
    public String cpuABI() {
        StringBuilder cpuinfo = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 21) {
            for (String singlecpu : Build.SUPPORTED_ABIS
            ) {
                cpuinfo.append(singlecpu);
                cpuinfo.append(",");
            }

        } else {
            @SuppressWarnings("deprecation") final String cpu1 = Build.CPU_ABI;
            @SuppressWarnings("deprecation") final String cpu2 = Build.CPU_ABI2;
            cpuinfo.append(cpu1);
            cpuinfo.append(",");
            cpuinfo.append(cpu2);
            cpuinfo.append(",");
        }
        String cpuinfos = cpuinfo.toString();
        if (cpuinfos.endsWith(",")) {
            cpuinfos = cpuinfos.substring(0, cpuinfos.lastIndexOf(","));
        }
        return StringUtils.change(cpuinfos);
    }

    public String displayRom() {
        return StringUtils.change(Build.DISPLAY);
    }

    public String fingerprint() {
        return StringUtils.change(Build.FINGERPRINT);
    }

    public String hardware() {
        return StringUtils.change(Build.HARDWARE);
    }

    public String host() {
        return StringUtils.change(Build.HOST);
    }

    public String id() {
        return StringUtils.change(Build.ID);
    }

    public String manufacturer() {
        return StringUtils.change(Build.MANUFACTURER);
    }

    public String product() {
        return StringUtils.change(Build.PRODUCT);
    }

    @SuppressLint("MissingPermission")
    public String serial() {
        // Below API 26 this reads Build.SERIAL directly. From 26 on, Build.getSerial needs
        // READ_PHONE_STATE, so the result is "unknown" without that permission or when the call
        // throws SecurityException.
        if (Build.VERSION.SDK_INT < 26) {
            return StringUtils.change(Build.SERIAL);
        } else {
            if (Permissions.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, mContext)) {
                try {
                    return StringUtils.change(Build.getSerial());
                } catch (SecurityException e) {
                    DFPLog.error(e);
                    return "unknown";
                }
            } else {
                return "unknown";
            }
        }

    }

    public String tags() {
        return StringUtils.change(Build.TAGS);
    }

    public String type() {
        return StringUtils.change(Build.TYPE);
    }

    public String user() {
        return StringUtils.change(Build.USER);
    }

}
