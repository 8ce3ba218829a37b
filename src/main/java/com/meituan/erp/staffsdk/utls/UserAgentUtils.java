package com.meituan.erp.staffsdk.utls;

import android.os.Build;

import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.StaffSDKInfoProvider;

/**
 * The staff requests' user agent: "app/version /brand-release-model".
 */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    /** Null without the host's facts. */
    public static String getUserAgent() {
        StaffSDKInfoProvider info = StaffSDK.INSTANCE.getStaffSDKInfoProvider();
        // Without the provider there is no name or version to build from.
        if (info == null) {
            return null;
        }
        // E.g. name "app", version "1.2", Android 13 gives "app/1.2 /brand-13-model".
        return info.getAppName() + "/" + info.getVersionParam() + " /" + Build.BRAND + "-"
                + Build.VERSION.RELEASE + "-" + Build.MODEL;
    }
}
