/*
 * Keeps the name of the backend environment in one static field. The field starts as Online and is
 * recomputed by initHost from the internal-environment flag and a value stored in the ApiConfig
 * SharedPreferences file. setHost only writes the stored value, so a new choice reaches the field
 * on the next initHost call. getHost and isOnline read the field, and CallFactoryProvider uses
 * isOnline to pick its call factory.
 */
package com.sankuai.erp.base.service.net;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public final class HostConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one of the six names listed by getHostNames once initHost has run. Before that it is
     * Online from the static initializer, and it stays null if a patch takes over that
     * initializer.
     */
    private static String host;

    public HostConfig() {
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8cea6b59218a6571618c2a116d1605ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8cea6b59218a6571618c2a116d1605ab", new Class[0], Void.TYPE);
        } else {
            host = "Online";
        }
    }

    public static void initHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73ad67f98274cc0c12ac2ec0180ad209", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "73ad67f98274cc0c12ac2ec0180ad209", new Class[0], Void.TYPE);
            return;
        }
        // Outside an internal environment the result is forced to Online and the stored preference
        // is ignored.
        String hostName = DebugSettings.isInternalEnvironment() ? null : "Online";
        SharedPreferences sp = AppUtils.getApplication().getSharedPreferences("ApiConfig", 0);
        if (TextUtils.isEmpty(hostName)) {
            // Uses the stored host_name when the key exists and ErpConfig.environmentName when it
            // is absent. An empty result from either source becomes Online.
            hostName = sp.getString("host_name", ErpConfig.environmentName);
            if (TextUtils.isEmpty(hostName)) {
                hostName = "Online";
            }
        }
        // Any name outside the six accepted ones becomes Online. This includes a differently cased
        // name such as online, because a switch on a String compares with equals.
        boolean invalidHostName = true;
        switch (hostName) {
            case "Online":
            case "Staging":
            case "Test":
            case "Beta":
            case "Dev":
            case "SwimLane":
                invalidHostName = false;
                break;
        }
        if (invalidHostName) {
            hostName = "Online";
        }
        host = hostName;
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setHost(String hostName) {
        if (PatchProxy.isSupport(new Object[]{hostName}, null, changeQuickRedirect, true, "edab7cf520a985fc7230932a460e4148", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hostName}, null, changeQuickRedirect, true, "edab7cf520a985fc7230932a460e4148", new Class[]{String.class}, Void.TYPE);
            return;
        }
        AppUtils.getApplication().getSharedPreferences("ApiConfig", 0).edit().putString("host_name", hostName).commit();
    }

    public static String getHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5101bba6f76e4ce73c8db723a15e4483", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5101bba6f76e4ce73c8db723a15e4483", new Class[0], String.class);
        }
        return host;
    }

    public static List<String> getHostNames() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c6c910c6a783acc63e2693508d467386", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c6c910c6a783acc63e2693508d467386", new Class[0], List.class);
        }
        // Lists the same names, in the same order, as the cases initHost accepts, so both must
        // change together when an environment is added.
        return Arrays.asList("Online", "Staging", "Test", "Beta", "Dev", "SwimLane");
    }

    public static boolean isOnline() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c323033202ed5c655e876f92b1053494", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c323033202ed5c655e876f92b1053494", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the cached field, not the preference, so a setHost call is not reflected here
        // until initHost runs again.
        return "Online".equals(host);
    }
}
