/*
 * Reports whether the device's active network is present and connected; a missing connectivity
 * service or missing network info yields false.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isNetworkAvailable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "3ad17c606da7286dfebfde080deb045e", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "3ad17c606da7286dfebfde080deb045e", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null context
        // throws NullPointerException here.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        // Only the currently active network is checked, not every available network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
