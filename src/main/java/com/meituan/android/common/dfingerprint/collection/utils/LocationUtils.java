package com.meituan.android.common.dfingerprint.collection.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;

import com.meituan.android.common.dfingerprint.utils.Permissions;

import java.util.List;

/**
 * Location facts: the last known position and the cells the phone sees. Each answers "" when the
 * permission or the service is missing.
 */
@SuppressLint("MissingPermission")
public final class LocationUtils {
    private LocationUtils() {
    }

    private static boolean granted(Context context) {
        return Permissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, context)
                || Permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, context);
    }

    /**
     * "latitude,longitude" of the newest last-known fix of any provider.
     */
    public static String coordinate(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!granted(context) || lm == null) {
                return "";
            }
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * "mcc_mnc_cid_lac" of the registered cell.
     */
    public static String baseStation(Context context) {
        List<CellInfo> cells = cells(context);
        for (CellInfo cell : cells) {
            if (cell.isRegistered()) {
                return describe(cell);
            }
        }
        return "";
    }

    /**
     * The other cells in sight, joined by ";".
     */
    public static String nearly(Context context) {
        StringBuilder sb = new StringBuilder();
        for (CellInfo cell : cells(context)) {
            if (!cell.isRegistered() && !describe(cell).isEmpty()) {
                sb.append(sb.length() > 0 ? ";" : "").append(describe(cell));
            }
        }
        return sb.toString();
    }

    /**
     * 1 when a location provider is on and may be used, 0 when it is off, -1 without permission.
     */
    public static int locationStatus(Context context) {
        if (!granted(context)) {
            return -1;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && !lm.getProviders(true).isEmpty() ? 1 : 0;
    }

    private static List<CellInfo> cells(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = granted(context) && tm != null ? tm.getAllCellInfo() : null;
            return cells == null ? java.util.Collections.<CellInfo>emptyList() : cells;
        } catch (Throwable t) {
            return java.util.Collections.emptyList();
        }
    }

    private static String describe(CellInfo cell) {
        if (!(cell instanceof CellInfoGsm)) {
            return "";
        }
        CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
        return id.getMcc() + "_" + id.getMnc() + "_" + id.getCid() + "_" + id.getLac();
    }
}
