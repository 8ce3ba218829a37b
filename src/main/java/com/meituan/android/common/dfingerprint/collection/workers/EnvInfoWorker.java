/*
 * Gathers network and environment signals of the device and returns each as a string: the Wi-Fi
 * link and nearby access points, a local IPv4 address, location and cell data, locale, time zone,
 * proxy and VPN presence, and the Wi-Fi MAC. Instance methods read through the context inherited
 * from BaseWorker. Most of them return UNKNOWN instead of throwing when a permission, service or
 * value is missing. Failures are either passed to report or swallowed, depending on the method.
 * The two static checks read only JVM properties and network interfaces, so they need no instance.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.collection.models.ConnectWifiInfo;
import com.meituan.android.common.dfingerprint.collection.models.WifiMacInfo;
import com.meituan.android.common.dfingerprint.collection.utils.LocationUtils;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.utils.Permissions;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EnvInfoWorker extends BaseWorker {

    public EnvInfoWorker(DFPManager manager) {
        super(manager);
    }

    @SuppressLint("MissingPermission")
    public String currentWifi() {
        try {
            if (mContext == null) {
                return UNKNOWN;
            }
            if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE, mContext) || !Permissions.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, mContext)) {
                return UNKNOWN;
            }
            ConnectivityManager connManage = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManage == null) {
                return UNKNOWN;
            }
            NetworkInfo networkInfo = connManage.getActiveNetworkInfo();
            if (networkInfo == null) {
                return UNKNOWN;
            }
            if (!networkInfo.isConnected()) {
                return UNKNOWN;
            }
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                return UNKNOWN;
            }
            WifiManager wifiManage = (WifiManager) (mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            if (wifiManage == null) {
                return UNKNOWN;
            }
            WifiInfo wifi = wifiManage.getConnectionInfo();
            if (wifi == null) {
                return UNKNOWN;
            }
            ConnectWifiInfo connectWifiInfo = new ConnectWifiInfo(wifi.getSSID(),wifi.getBSSID(),wifi.getRssi());
            // HTML escaping is off, so quotes or angle brackets in an SSID are written literally.
            // Nulls are serialized, so a missing value appears as null instead of its key being
            // dropped.
            return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(Collections.singletonList(connectWifiInfo));
        } catch (Throwable e) {
            return UNKNOWN;
        }
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first IPv4
     * address that is not loopback, whatever interface it sits on; IPv6 addresses are skipped. A
     * throw is reported and gives UNKNOWN, as does finding no match.
     */
    public synchronized String cellularIP() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    if (ia.isLoopbackAddress())
                        continue;
                    if (ia instanceof Inet4Address) {
                        String addr = ia.getHostAddress();
                        return addr.replace("=", "").replace("&", "");
                    }
                }
            }
        } catch (Throwable e) {
            report(e);
        }
        return UNKNOWN;
    }


    /**
     * An empty coordinate string becomes UNKNOWN; anything else goes through StringUtils.change.
     * The two base-station methods below follow the same rule.
     */
    public String coordinates() {
        String location = LocationUtils.coordinate(mContext);
        if (location.isEmpty()) {
            location = UNKNOWN;
        } else {
            location = StringUtils.change(location);
        }
        return location;
    }


    public String baseStation() {
        String mcc_mnc_cid_lac = LocationUtils.baseStation(mContext);
        if (!mcc_mnc_cid_lac.equals("")) {
            mcc_mnc_cid_lac = StringUtils.change(mcc_mnc_cid_lac);
        } else {
            mcc_mnc_cid_lac = UNKNOWN;
        }
        return mcc_mnc_cid_lac;
    }

    public String nearbyBaseStation() {
        String nearly = LocationUtils.nearly(mContext);
        if (nearly.isEmpty()) {
            nearly = UNKNOWN;
        } else {
            nearly = StringUtils.change(nearly);
        }
        return nearly;
    }

    /**
     * Gives the language code of the configuration locale, for example "en". The region method
     * gives the country part, such as "US".
     */
    public String language() {
        return mContext.getResources().getConfiguration().locale.getLanguage();
    }

    public String region() {
        return mContext.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Returns "1" only when http.proxyHost is set and http.proxyPort parses to something other
     * than -1; otherwise it returns "0". A missing port defaults to "-1", so a host without a port
     * gives "0". A non-numeric port throws NumberFormatException, which the empty catch also turns
     * into "0".
     */
    public static String isProxy() {
        String proxy = "0";
        try {

            String proxyHost = System.getProperty("http.proxyHost");

            String portStr = System.getProperty("http.proxyPort");

            int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));


            if (proxyHost != null && proxyPort != -1) {
                proxy = "1";
            }
        } catch (Throwable e) {
        }

        return proxy;
    }

    /**
     * Returns "1" as soon as one interface matches and stops scanning. It returns "0" when none
     * match, when the enumeration is null, or when any query throws.
     */
    public static synchronized String isVPN() {
        String havevpn = "0";
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            if (e == null)
                return "0";
            for (NetworkInterface networkInterface : Collections.list(e)) {
                // ppp0 counts regardless of state; tun0 only when up and addressed
                if ((networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0
                        && "tun0".equals(networkInterface.getName())) || "ppp0".equals(networkInterface.getName())) {
                    havevpn = "1";
                    break;
                }

            }

        } catch (Throwable e) {
        }

        return havevpn;
    }

    /**
     * Builds "[short zone name,zone ID]" from the default TimeZone, for example
     * "[PST,America/Los_Angeles]". On failure the error is reported and an empty string is
     * returned, not UNKNOWN.
     */
    public String timeZone() {
        String time = "";
        try {
            TimeZone tmzone = TimeZone.getDefault();
            time = "[" + tmzone.getDisplayName(false, TimeZone.SHORT) + "," + tmzone.getID() + "]".replace("=", "").replace("&", "");
        } catch (Throwable e) {
            report(e);
        }
        return time;
    }

    @SuppressLint("MissingPermission")
    public String wifiMacAddress() {
        if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, mContext)) {
            return UNKNOWN;
        } else if (Build.VERSION.SDK_INT == 23) {
            try {
                Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream(), "utf-8");
                LineNumberReader input = new LineNumberReader(ir);
                String ret = input.readLine();
                if (ret == null) {
                    return UNKNOWN;
                }
                // Accepts only a line of exactly 17 characters that contains a colon, which is the
                // length of six hex pairs joined by colons, as in "aa:bb:cc:dd:ee:ff".
                if (!ret.contains(":")) {
                    return UNKNOWN;
                }
                if (ret.length() != 17) {
                    return UNKNOWN;
                }
                input.close();
                ir.close();
                pp.destroy();
                ret = ret.replace("=", "").replace("&", "");
                return ret.toLowerCase(Locale.getDefault());
            } catch (Throwable e) {
                report(e);
                return UNKNOWN;
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            try {
                if (mContext == null) {
                    return UNKNOWN;
                }
                WifiManager wifiManage = (WifiManager) (mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                if (wifiManage == null) {
                    return UNKNOWN;
                }
                WifiInfo wifiInfo = wifiManage.getConnectionInfo();
                if (wifiInfo == null) {
                    return UNKNOWN;
                }
                String macAddress = wifiInfo.getMacAddress();
                if (macAddress == null) {
                    return UNKNOWN;
                }
                macAddress = macAddress.replace("=", "").replace("&", "");
                return macAddress.toLowerCase(Locale.getDefault());
            } catch (Throwable e) {
                report(e);
                return UNKNOWN;
            }
        } else {
            try {
                for (NetworkInterface netInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // The first interface named wlan0, in any case, decides the result. If its
                    // hardware address is null, the method returns UNKNOWN without looking at
                    // other interfaces.
                    if (netInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = netInterface.getHardwareAddress();
                        if (macBytes == null) {
                            return UNKNOWN;
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X prints each byte as two unsigned hex digits, so the bytes
                            // {0x0A, 0xBC} give "0A:BC:". The trailing colon is cut below and the
                            // result is lower-cased to "0a:bc".
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString().toLowerCase(Locale.getDefault());
                    }
                }
                return UNKNOWN;
            } catch (Throwable e) {
                report(e);
                return UNKNOWN;
            }
        }
    }

    /**
     * Serializes up to three of the strongest scanned access points as a JSON array of SSID and
     * BSSID entries. With no permission or no results the list is empty and the output is "[]".
     */
    public String getWifiList() {
        List<ScanResult> scanResultList = loadScanResult(mContext);
        List<WifiMacInfo> wifiMacInfoList = scanResultToWifiMacInfo(scanResultList);
        Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        return gson.toJson(wifiMacInfoList);
    }

    @SuppressLint("MissingPermission")
    private List<ScanResult> loadScanResult(Context context) {
        List<ScanResult> scanResult = new ArrayList<>();
        if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, mContext)) {
            return scanResult;
        }
        if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, mContext) && !Permissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, mContext)) {
            return scanResult;
        }
        if (context == null) {
            return scanResult;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return scanResult;
        }
        List<ScanResult> list = wm.getScanResults();
        return list == null ? scanResult : list;
    }

    private List<WifiMacInfo> scanResultToWifiMacInfo(List<ScanResult> scanResults) {
        List<WifiMacInfo> wifiMacInfoList = new ArrayList<>();
        if (scanResults == null || scanResults.size() <= 0) {
            return wifiMacInfoList;
        }
        // strongest signals first, keep the top three
        Collections.sort(scanResults, (lhs, rhs) -> rhs.level - lhs.level);
        for (int i = 0; i < 3 && i < scanResults.size(); i++) {
            wifiMacInfoList.add(new WifiMacInfo(scanResults.get(i).SSID, scanResults.get(i).BSSID));
        }
        return wifiMacInfoList;
    }
}
