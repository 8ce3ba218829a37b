/*
 * Reads SIM, subscriber, telephony network and connectivity details and returns each as a string
 * or status code. The constructor fetches a TelephonyManager once, and the instance telephony
 * getters share it; connectivity checks ask ConnectivityManager afresh on each call. Identifier
 * getters first check READ_PHONE_STATE or READ_PHONE_NUMBERS. Most getters turn null, empty or
 * failed values into UNKNOWN and pass exceptions to report. Some skip the null test on the manager
 * and depend on their catch blocks, while networkConnected and the static getDataActivity have no
 * catch at all.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.utils.Permissions;

/**
 * 电话相关信息获取
 *
 */
public class TelephonyWorker extends BaseWorker {

    // 经常使用的Telephony Manager
    private TelephonyManager mTelmgr = null;

    public TelephonyWorker(DFPManager manager) {
        super(manager);
        // The manager comes from the DFPManager's context and may be null; the methods below
        // either test mTelmgr or land in their catch blocks.
        mTelmgr = (TelephonyManager) manager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * ---- 设备信息 --------------------------------------------------------------
     */

    @SuppressLint("MissingPermission")
    public String IMEI() {
        // A null context, missing READ_PHONE_STATE, a null manager, an empty ID or an ID made only
        // of zeros all yield UNKNOWN.
        if (mContext == null) {
            return UNKNOWN;
        }
        try {
            if (!Permissions.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, mContext)) {
                return UNKNOWN;
            }
            String id;
            if (mTelmgr == null) {
                id = UNKNOWN;
            } else {
                id = mTelmgr.getDeviceId();
                if (id == null) {
                    id = UNKNOWN;
                } else if (id.length() <= 0) {
                    id = UNKNOWN;
                } else if (id.equals("")) {
                    id = UNKNOWN;
                } else if (id.matches("0+")) {
                    id = UNKNOWN;
                } else if (id.length() == 15) {
                    id = id.replace("=", "").replace("&", "");
                } else if ((id.length() == 14) && id.matches("[0-9]+")) {
                    id = StringUtils.parse(id);
                    id = id.replace("=", "").replace("&", "");
                } else if ((id.length() == 16) && (id.matches("[0-9]+"))) {
                    // For example, "1234567890123456" is cut to "12345678901234" before parse.
                    id = StringUtils.parse(id.substring(0, 14));
                    id = id.replace("=", "").replace("&", "");
                } else {
                    id = id.replace("=", "").replace("&", "");
                }
            }
            return id;

        } catch (Throwable e) {
            report(e);
            return UNKNOWN;
        }
    }

    /**
     * 获取终端的IMSI号
     *
     * @return IMSI号
     */
    @SuppressLint("MissingPermission")
    public String IMSI() {
        // Starts as UNKNOWN and changes only when a non-null subscriber ID is read, so a null
        // context, a null manager or a thrown error all leave UNKNOWN.
        String strid = UNKNOWN;
        if (mContext != null) {
            try {
                if (!Permissions.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, mContext)) {
                    return UNKNOWN;
                }
                if (mTelmgr != null) {
                    String subscriberId = mTelmgr.getSubscriberId();
                    if (subscriberId != null) {
                        strid = subscriberId.replace("=", "").replace("&", "");
                    }
                }
            } catch (Throwable e) {
                report(e);
            }
        }
        return strid;
    }

    /**
     * 获取SIM
     * 卡的国家代码
     */
    public String simCountryIso() {
        // Unlike the identifier getters, this one checks no permission. A null or empty ISO code
        // becomes UNKNOWN, and any other value goes through StringUtils.change.
        String country;
        try {
            if (mTelmgr == null) {
                country = UNKNOWN;
            } else {
                country = mTelmgr.getSimCountryIso();
                if (country == null) {
                    country = UNKNOWN;
                } else if (country.equals("")) {
                    country = UNKNOWN;
                } else {
                    country = StringUtils.change(country);
                }
            }
        } catch (Throwable e) {
            report(e);
            country = UNKNOWN;
        }
        return country;
    }

    /**
     * 返回SIM卡的序列号
     */
    @SuppressLint("MissingPermission")
    public String simSerialNumber() {
        // Uses the same null and empty handling as simCountryIso, but only after READ_PHONE_STATE
        // is confirmed; voiceMailNumber below follows the same pattern.
        String simSerial;
        try {
            if (!Permissions.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, mContext)) {
                return UNKNOWN;
            }
            if (mTelmgr == null) {
                simSerial = UNKNOWN;
            } else {
                simSerial = mTelmgr.getSimSerialNumber();
                if (simSerial == null) {
                    simSerial = UNKNOWN;
                } else if (simSerial.equals("")) {
                    simSerial = UNKNOWN;
                } else {
                    simSerial = StringUtils.change(simSerial);
                }
            }
        } catch (Throwable e) {
            report(e);
            simSerial = UNKNOWN;
        }
        return simSerial;
    }

    /**
     * 获取语音邮件号码
     */
    @SuppressLint("MissingPermission")
    public String voiceMailNumber() {
        String voice;
        try {
            if (!Permissions.isPermissionGranted(Manifest.permission.READ_PHONE_STATE, mContext)) {
                return UNKNOWN;
            }
            if (mTelmgr == null) {
                voice = UNKNOWN;
            } else {
                voice = mTelmgr.getVoiceMailNumber();
                if (voice == null) {
                    voice = UNKNOWN;
                } else if (voice.equals("")) {
                    voice = UNKNOWN;
                } else {
                    voice = StringUtils.change(voice);
                }
            }
        } catch (Throwable e) {
            report(e);
            voice = UNKNOWN;
        }
        return voice;
    }

    public String getDataState() {
        String ret = UNKNOWN;
        try {
            // Turns the numeric data-state code into text. A null mTelmgr makes this call throw,
            // and the empty catch then leaves UNKNOWN without reporting.
            ret = mTelmgr.getDataState() +"";
        } catch (Throwable e) {
        }
        return ret;
    }

    public String networkCountryIso() {
        String country;
        try {
            // mTelmgr is not null-checked here; a null manager throws, and the catch reports it
            // and returns UNKNOWN.
            country = mTelmgr.getNetworkCountryIso();
            if (country == null) {
                country = UNKNOWN;
            } else if (country.equals("")) {
                country = UNKNOWN;
            } else {
                country = StringUtils.change(country);
            }
        } catch (Throwable e) {
            report(e);
            country = UNKNOWN;
        }
        return country;
    }

    @SuppressLint("MissingPermission")
    public String networkType() {
        // Maps the active network to "WIFI", "2G", "3G" or "4G". A mobile subtype not listed, such
        // as NETWORK_TYPE_HSPA, any other network type and any exception all leave UNKNOWN, and
        // exceptions are not reported.
        String netType = UNKNOWN;
        if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE, mContext)) {
            return UNKNOWN;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return UNKNOWN;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                netType = UNKNOWN;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                }
            }
        } catch (Throwable e) {

        }

        return netType;
    }

    @SuppressLint("MissingPermission")
    public int networkConnected() {
        // Returns 1 only when the active network is connected and its state is CONNECTED, and 0
        // otherwise, including when the ConnectivityManager or active network is null.
        if (!Permissions.isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE, mContext)) {
            //仅当应用程序在检查网络连接状态而没有权限的情况下才返回2
            return 2;
        }
        // There is no try block here, so an exception from the system service reaches the caller.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public String networkOperator() {
        String operator;
        try {
            // Gives the MCC+MNC string of the registered network, for example "310260" for MCC 310
            // and MNC 260. A null or empty value becomes UNKNOWN, and a null mTelmgr throws into
            // the report path.
            operator = mTelmgr.getNetworkOperator();
            if (operator == null) {
                operator = UNKNOWN;
            } else if (operator.equals("")) {
                operator = UNKNOWN;
            } else {
                operator = StringUtils.change(operator);
            }

        } catch (Throwable e) {
            report(e);
            operator = UNKNOWN;
        }
        return operator;
    }

    public String phoneType() {
        String type;
        try {
            if (mTelmgr == null) {
                return UNKNOWN;
            } else {
                // The phone type is read only when the SIM state is SIM_STATE_READY; any other
                // state returns UNKNOWN. The type is the integer constant as text, such as "1" for
                // PHONE_TYPE_GSM, and it then goes through StringUtils.change.
                int simState = mTelmgr.getSimState();
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    type = mTelmgr.getPhoneType() + "";
                    if (type.equals("")) {
                        return UNKNOWN;
                    } else {
                        type = StringUtils.change(type);
                    }
                } else {
                    return UNKNOWN;
                }
            }
        } catch (Throwable e) {
            type = UNKNOWN;
            report(e);
        }
        return type;
    }

    /**
     * 获取本机号码
     */
    @SuppressLint("MissingPermission")
    public String phoneNumber() {
        // Needs READ_PHONE_NUMBERS rather than READ_PHONE_STATE. A null line-1 number leaves
        // UNKNOWN, and any other value only loses '=' and '&'.
        String num = UNKNOWN;
        try {
            if (mContext == null) {
                return UNKNOWN;
            }
            if (!Permissions.isPermissionGranted(Manifest.permission.READ_PHONE_NUMBERS, mContext)) {
                return UNKNOWN;
            }
            if (mTelmgr == null) {
                return num;
            } else {
                String line1Number = mTelmgr.getLine1Number();
                if (line1Number != null) {
                    num = line1Number.replace("=", "").replace("&", "");
                }
            }
        } catch (Throwable e) {
            report(e);
        }
        return num;
    }

    /**
     * 获取是否是漫游 1为漫游 0为非漫游
     */
    public String getRoam() {
        // Catches Exception rather than Throwable. Any caught failure, including a null mTelmgr,
        // leaves s false and gives "0".
        String ret = "0";
        boolean s = false;
        try {
            s = mTelmgr.isNetworkRoaming();
        } catch (Exception e) {
        }
        if (s) {
            ret = "1";
        } else {
            ret = "0";
        }
        return ret;
    }

    public static String getDataActivity(Context context) {
        // Returns the literal "unknown" when the context or manager is null, and otherwise returns
        // the integer data-activity code as text. With no try block, an exception from
        // getDataActivity reaches the caller.
        if (context == null) {
            return "unknown";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "unknown";
        }
        int value = telephonyManager.getDataActivity();
        return Integer.toString(value);
    }

    public String getDataActivity() {

        // Delegates to the static version with the inherited context, so the same null handling
        // applies.
        return getDataActivity(mContext);
    }
}
