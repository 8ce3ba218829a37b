/*
 * Fills shared static configuration at startup. onCreate picks the statistics token by debug mode,
 * writes the app version into a library field through FieldSetter, and refreshes DisplayInfo.
 * onAsyncCreate then reads an APK hash from assets and hashes the package signing certificate,
 * storing both in DeviceInfo. DisplayInfo is refreshed again on every configuration change, so the
 * stored values follow the current configuration.
 */
package com.sankuai.erp.base.service.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;

import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.config.DisplayInfo;
import com.sankuai.erp.base.service.utils.FieldSetter;
import com.sankuai.erp.base.service.utils.HashUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.component.appinit.api.SimpleAppInit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseConfigInit extends SimpleAppInit {

    /**
     * Reads the whole asset into memory and keeps it as text; when the asset cannot be read and
     * buildVariant is null, DeviceInfo.apkHash keeps whatever value it already had.
     */
    private static void loadApkHash(Context context) {
        try {
            InputStream is = context.getAssets().open("robust.apkhash");
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];

            while (true) {
                int n = is.read(buff);
                if (n == -1) {
                    break;
                }
                // The last chunk is usually shorter than 1024 bytes, so only the first n bytes of
                // buff are copied.
                os.write(buff, 0, n);
            }
            DeviceInfo.apkHash = new String(os.toByteArray());
        } catch (IOException e) {
            // asset missing: fall back to hashing the build variant
            if (BaseConfig.buildVariant != null) {
                DeviceInfo.apkHash = HashUtils.hash(BaseConfig.buildVariant.getBytes());
            }
        }
    }

    private static void storeSignatureHash(Context context) {
        // A failed lookup yields null signatures, which hashSignatures turns into an empty string,
        // so signatureHash is never set to null here.
        DeviceInfo.signatureHash = hashSignatures(fetchSignatures(context));
    }
    @SuppressLint("PackageManagerGetSignatures")
    private static Signature[] fetchSignatures(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the first signature whose byte array is non-null is hashed, and any later ones are
     * ignored. The result is empty when the array is null or empty, has no usable entry, or
     * hashing throws.
     */
    private static String hashSignatures(Signature[] signatures) {
        if (signatures == null) {
            return "";
        }
        String sigHex = "";
        try {
            for (Signature sig : signatures) {
                byte[] rawCert = sig.toByteArray();
                if (rawCert != null) {
                    sigHex = HashUtils.hash(rawCert);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sigHex;
    }

    @Override
    public void onCreate() {
        // Debug builds report with the secondary app key, all other builds with the primary one.
        com.meituan.android.common.kitefly.utils.CommonUtils.TOKEN = DebugSettings.isDebug() ? BaseConfig.appKeySecondary : BaseConfig.appKeyPrimary;
        try {
            // Sets APP_VERSION by name; any Throwable is only logged, so a failure here does not
            // stop startup.
            FieldSetter.of(CommonUtils.class).set("APP_VERSION", BaseConfig.appVersion);
        } catch (Throwable e) {
            PrintLogger.warn(e);
        }
        // the screen size the user agent reports
        DisplayInfo.refresh(application, true);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onAsyncCreate() {
        // Both hashes are computed off the synchronous path, so code reading DeviceInfo before
        // this step finishes sees the earlier values.
        loadApkHash(application);
        storeSignatureHash(application);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayInfo.refresh(application, true);
    }

}
