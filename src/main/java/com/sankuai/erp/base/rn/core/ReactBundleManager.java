/*
 * Installs, loads and vets the React Native JS bundle that the app runs. When the app version code
 * rises, it wipes the rn directory and the related preference keys. It then unzips the bundle
 * asset into rn/default, parses its meta file and records the bundle info and hash in common
 * preferences. Loading prefers the installed bundle recorded in preferences while its file's MD5
 * still matches the stored hash, and otherwise falls back to the built-in copy. The result is a
 * JSBundleLoader that getBundleLoader returns, so initBundle has to run first. Update candidates
 * pass through checkBundle and needUpgrade, and saveUpdateInfo records an accepted one.
 */
package com.sankuai.erp.base.rn.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.JSBundleLoader;
import com.meituan.metrics.Metrics;
import com.meituan.robust.common.MD5;
import com.sankuai.common.utils.IoUtils;
import com.sankuai.erp.base.rn.core.bean.ReactBundleInfo;
import com.sankuai.erp.base.rn.utils.FileUtils2;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.rn.utils.ZipExtractor;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.common.DeviceInfo;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public final class ReactBundleManager {

    private static final String TAG = "ReactBundleManager";
    // Lazily filled by getBundleInfo from the stored JSON and reset to null by initBundle on an
    // app upgrade, so the next read parses preferences again.
    private ReactBundleInfo bundleInfo;
    // Only loadBundle and loadBuiltinBundle assign this, so it stays null until initBundle has
    // loaded a bundle.
    private JSBundleLoader bundleLoader;

    // The single instance comes from SingletonHolder, which calls create when it needs a
    // ReactBundleManager.
    private static final SingletonHolder<ReactBundleManager> managerFactory = new SingletonHolder<ReactBundleManager>() {
        @Override
        public ReactBundleManager create() {
            return createManager();
        }

        public ReactBundleManager createManager() {
            return new ReactBundleManager();
        }
    };

    public static ReactBundleManager getInstance() {
        return managerFactory.get();
    }

    private ReactBundleManager() {
    }

    // A false result from the extractor is logged and then thrown as an IOException, which the
    // catch below logs a second time before rethrowing it to installBundle.
    private void unzipBundle() throws IOException {
        InputStream dataInputStream = null;
        try {
            Context context = AppUtils.getApplication();
            File pkgDir = FileUtils2.getSubDirectory(context, "rn/default");
            dataInputStream = context.getAssets().open("JsBundle/retailadm.android.bundle.zip");
            if (!ZipExtractor.unzipStream(dataInputStream, pkgDir)) {
                JsErrorReporter.rnLogger.logSmell("rn_UnzipBundle", "解压失败");
                throw new IOException("UNZIP FAILED");
            }
            JsErrorReporter.rnLogger.logNormal("rn_UnzipBundle");
        } catch (IOException e) {
            JsErrorReporter.rnLogger.logSmell("rn_UnzipBundle","解压异常","", e);
            throw e;
        } finally {
            IoUtils.closeQuietly(dataInputStream);
        }
    }

    // Zero length, null input or a failed read all yield an empty array, which the caller turns
    // into an empty string rather than an error.
    private static byte[] readBytes(RandomAccessFile input, int length) {
        if (length == 0 || input == null) {
            return new byte[]{};
        }
        try {
            byte[] versionBuffer = new byte[length];
            input.readFully(versionBuffer, 0, length);
            return versionBuffer;
        } catch (IOException e) {
            return new byte[]{};
        }
    }

    // Returns null when the directory, bundle or meta file is missing, when the platform is
    // "common", or when any read fails. A bad config file only loses the supported-module set.
    public ReactBundleInfo parseBundleInfo(File bundleDir) {
        ReactBundleInfo info = null;
        if (bundleDir != null && bundleDir.exists()) {
            File bundleFile = new File(bundleDir, "index.android.bundle");
            File metaFile = new File(bundleDir, "index.android.bundle.meta");
            File configFile = new File(bundleDir, "bundle-config.android.json");

            RandomAccessFile meta = null;
            if (bundleFile.exists() && metaFile.exists()) {
                try {
                    meta = new RandomAccessFile(metaFile, "r");
                    // Length-prefixed fields start at offset 21
                    meta.seek(21L);
                    // Each field is one length byte followed by that many bytes, read in order:
                    // platform, version, RN version, native version, then one debug flag byte. A
                    // length byte of 3 followed by 'a','b','c' gives "abc". readByte is signed, so
                    // a length above 127 is negative, and the resulting exception reaches the
                    // outer catch and returns null.
                    int platformLen = meta.readByte();
                    String platform = new String(readBytes(meta, platformLen));
                    int versionLen = meta.readByte();
                    String version = new String(readBytes(meta, versionLen));
                    // Returning here skips the remaining fields. The finally block still closes
                    // the meta file.
                    if ("common".equalsIgnoreCase(platform)) {
                        return null;
                    }
                    int rnVersionLen = meta.readByte();
                    String rnVersion = new String(readBytes(meta, rnVersionLen));
                    int nativeVersionLen = meta.readByte();
                    String nativeVersion = new String(readBytes(meta, nativeVersionLen));
                    boolean isDebug = meta.readByte() == 1;

                    // Hashed with the same routine that loadBundle uses later, so the stored and
                    // recomputed values are comparable.
                    String md5 = computeMd5(bundleFile);
                    info = new ReactBundleInfo(platform, version, bundleFile.getPath(), md5, isDebug);
                    info.setBundleReliantRNVersion(rnVersion);
                    info.setBundleReliantNativeVersion(nativeVersion);

                    // Config failures are caught here so that the bundle info itself is still
                    // returned.
                    if (configFile.exists()) {
                        try {
                            HashSet<String> supportModules = new HashSet<>();
                            String configStr = readFileText(configFile);
                            JSONObject configJson = new JSONObject(configStr);
                            JSONArray modulesJson = configJson.getJSONArray("support_modules");
                            int count = modulesJson.length();
                            for (int i = 0; i < count; i++) {
                                supportModules.add(modulesJson.getString(i));
                            }
                            info.setSupportModules(supportModules);
                        } catch (Exception e) {
                            JsErrorReporter.rnLogger.logSmell("rn_initBundle","获取配置文件异常", "", e);
                        }
                    }
                } catch (Exception e) {
                    PrintLogger.error(TAG, e);
                    return null;
                } finally {
                    IoUtils.closeQuietly(meta);
                }
            }
        }
        return info;
    }

    // Returns true when the loaded bundle version differs from the version stored under
    // rn-crash_version, telling the caller to check for an upgrade.
    public boolean initBundle() throws IOException {
        Application context = AppUtils.getApplication();
        int appInstalledVersion = PreferenceUtils.getCommonPreferences().getInt("rn-app_version", 0);
        // The stored value defaults to 0, so on a fresh install any positive versionCode takes
        // this branch. Clearing the keys and the cache forces the asset bundle to be reinstalled.
        // rn-crash_version is left in place.
        if (BaseConfig.versionCode > appInstalledVersion) {
            File rnDir = FileUtils2.getSubDirectory(context, "rn");
            FileUtils2.deleteFile(rnDir);
            bundleInfo = null;
            PreferenceUtils.getCommonPreferences().edit()
                    .remove("rn-app_version")
                    .remove("rn-base_version")
                    .remove("rn-update_version")
                    .remove("rn-installed_bundle_info")
                    .remove("rn-installed_bundle_hash")
                    .remove("rn-last_check_update_time")
                    .apply();
            appInstalledVersion = 0;
        }
        // 0 means either never installed or just wiped above. If installBundle throws,
        // rn-app_version stays unset, and the next call tries again.
        if (appInstalledVersion == 0) {
            installBundle(context);
        }
        loadBundle(context);
        // TextUtils.equals accepts nulls. With an empty default, any non-empty loaded version
        // makes this return true.
        String lastCrashVersion = PreferenceUtils.getCommonPreferences().getString("rn-crash_version", "");
        boolean needCheckUpgrade =  false;
        if (!TextUtils.equals(DeviceInfo.bundleVersion, lastCrashVersion)) {
            needCheckUpgrade = true;
        }
        return needCheckUpgrade;
    }

    // rn-app_version is written only after the meta parses, in the same edit as the base version,
    // hash and info JSON that loadBundle and loadBuiltinBundle read.
    private void installBundle(Context context) throws IOException {
        unzipBundle();
        File packageDir = FileUtils2.getSubDirectory(context, "rn/default");
        ReactBundleInfo bundleInfo = parseBundleInfo(packageDir);
        if (bundleInfo == null) {
            throw new FileNotFoundException("bundleInfo readFailed");
        }
        PreferenceUtils.getCommonPreferences().edit()
                .putInt("rn-app_version", BaseConfig.versionCode)
                .putString("rn-base_version", bundleInfo.getBundleVersion())
                .putString("rn-installed_bundle_hash", bundleInfo.getMD5())
                .putString("rn-installed_bundle_info", bundleInfo.toJson())
                .apply();
    }

    // Falls back to the built-in bundle when the recorded info is missing, the file can't be
    // hashed, or its hash no longer matches the stored one.
    private void loadBundle(Context context) throws IOException {
        ReactBundleInfo installedBundleInfo = getBundleInfo();
        if (installedBundleInfo == null) {
            loadBuiltinBundle(context);
            JsErrorReporter.rnLogger.logSmell("rn_initBundle","已安装的Bundle没找到");
            return;
        }
        // Set before validation. If a fallback follows, loadBuiltinBundle overwrites it with
        // rn-base_version.
        DeviceInfo.bundleVersion = installedBundleInfo.getBundleVersion();

        String md5;
        File bundleFile = new File(installedBundleInfo.getBundleLocation());
        try {
            md5 = computeMd5(bundleFile);
        } catch (IOException e) {
            loadBuiltinBundle(context);
            JsErrorReporter.rnLogger.logSmell("rn_initBundle","md5读取异常", "", e);
            return;
        }
        // A mismatch catches a bundle file that was replaced or corrupted after its info was
        // saved. A missing file shows up as an IOException above.
        if (!TextUtils.equals(md5, installedBundleInfo.getMD5())) {
            loadBuiltinBundle(context);
            JsErrorReporter.rnLogger.logSmell("rn_initBundle","md5不匹配");
            return;
        }
        if (DebugSettings.isDebug()) {
            UiUtils.showShortToast("当前加载的是Bundle版本:" + installedBundleInfo.getBundleVersion());
        }
        JsErrorReporter.bundleVersionLogger.logNormal(installedBundleInfo.getBundleVersion());
        if (Metrics.getEnvironment() != null) {
            Metrics.getEnvironment().addExtra("rnVersion", installedBundleInfo.getBundleVersion());
        }
        bundleLoader = JSBundleLoader.createFileLoader(installedBundleInfo.getBundleLocation());
    }

    // Decodes the file with the platform default charset and hashes the resulting text through
    // MD5.getHashString, not the raw bytes.
    private static String computeMd5(File file) throws IOException {
        InputStream is = null;
        InputStreamReader reader = null;
        try {
            is = new FileInputStream(file);
            reader = new InputStreamReader(is);
            // The whole content of the file is hashed
            StringBuilder content = new StringBuilder();
            // Reads in 8192-char chunks, appending only the count returned by each read, so the
            // last partial chunk adds no stale characters.
            char[] chunk = new char[8192];
            int count;
            while ((count = reader.read(chunk)) != -1) {
                content.append(chunk, 0, count);
            }
            return MD5.getHashString(content.toString());
        } catch (IOException e) {
            PrintLogger.error(TAG, e);
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(is);
        }
    }

    // readLine drops line terminators, so lines are joined with no separator. That is harmless for
    // JSON, where newlines are only whitespace.
    private static String readFileText(File file) throws IOException {
        final StringBuilder builder = new StringBuilder();
        FileInputStream is = null;
        BufferedReader reader = null;
        try {
            is = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(is));
            String s;
            while ((s = reader.readLine()) != null) {
                builder.append(s);
            }
            return builder.toString();
        } catch (IOException e) {
            PrintLogger.error(TAG, e);
            throw e;
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(is);
        }
    }

    // Throws FileNotFoundException if rn/default lacks the bundle or its meta. The reported
    // version comes from rn-base_version, which installBundle saved, defaulting to an empty
    // string.
    private void loadBuiltinBundle(Context context) throws IOException {
        File packageDir = FileUtils2.getSubDirectory(context, "rn/default");
        File bundleFile = new File(packageDir, "index.android.bundle");
        File metaFile = new File(packageDir, "index.android.bundle.meta");

        if (!bundleFile.exists() || !metaFile.exists()) {
            throw new FileNotFoundException("bundle of meta FileNotFound");
        }
        String bundlePath = bundleFile.getAbsolutePath();
        if (DebugSettings.isDebug()) {
            UiUtils.showShortToast("当前加载的是内置Bundle");
        }
        DeviceInfo.bundleVersion = PreferenceUtils.getCommonPreferences().getString("rn-base_version", "");
        JsErrorReporter.bundleVersionLogger.logNormal(DeviceInfo.bundleVersion + "(降级内置)");
        if (Metrics.getEnvironment() != null) {
            Metrics.getEnvironment().addExtra("rnVersion", DeviceInfo.bundleVersion);
        }
        bundleLoader = JSBundleLoader.createFileLoader(bundlePath);
    }

    public JSBundleLoader getBundleLoader() {
        return bundleLoader;
    }

    // Returns null when no info JSON is stored. Once cached, the field is returned as it is, even
    // if later writes to preferences change the stored JSON.
    public ReactBundleInfo getBundleInfo() {
        if (bundleInfo == null) {
            String bundleStr = PreferenceUtils.getCommonPreferences().getString("rn-installed_bundle_info", null);
            if (TextUtils.isEmpty(bundleStr)) {
                return null;
            }
            bundleInfo = ReactBundleInfo.fromJson(bundleStr);
        }
        return bundleInfo;
    }

    // True only when the offered version is strictly newer than the installed one. "1.2.10"
    // against "1.2.9" compares 10 with 9 and returns 1, so it is accepted. An equal version
    // returns 0, so it is rejected.
    public boolean needUpgrade(String version) {
        ReactBundleInfo installedBundle = getBundleInfo();
        if (installedBundle == null) {
            JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "当前Bundle没找到");
            return false;
        }
        if (compareVersion(version, installedBundle.getBundleVersion()) <= 0) {
            JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "更新包是旧版");
            return false;
        }
        return true;
    }

    // Checks run in order and stop at the first failure: name, location, regular file, engine
    // version equal to 0.54.3, native version not above BaseConfig.sdkVersion, installed bundle
    // present, strictly newer version, and matching dev flag.
    public boolean checkBundle(ReactBundleInfo bundleInfo) {
        if (bundleInfo == null || TextUtils.isEmpty(bundleInfo.getBundleName())) {
            return false;
        }
        if (TextUtils.isEmpty(bundleInfo.getBundleLocation())) {
            return false;
        }
        File bundleFile = new File(bundleInfo.getBundleLocation());
        if (!bundleFile.isFile() || !bundleFile.exists()) {
            JsErrorReporter.rnLogger.logSmell("rn_CheckBundle", "Bundle文件不存在");
            return false;
        }
        int nameCompareResult = compareVersion(bundleInfo.getBundleReliantRNVersion(), "0.54.3");
        if (nameCompareResult != 0) {
            JsErrorReporter.rnLogger.logSmell("rn_CheckBundle", "引擎版本版本不兼容");
            return false;
        }
        // A bundle may require an older or equal native version. For example, requiring "2.1" with
        // sdkVersion "2.0" gives 1 and rejects the bundle.
        int bundleReliantNativeVersionResult = compareVersion(bundleInfo.getBundleReliantNativeVersion(), BaseConfig.sdkVersion);
        if (bundleReliantNativeVersionResult > 0) {
            JsErrorReporter.rnLogger.logSmell("rn_CheckBundle", "当前终端版本不支持");
            return false;
        }
        ReactBundleInfo currentBundleInfo = getBundleInfo();
        if (currentBundleInfo == null) {
            JsErrorReporter.rnLogger.logSmell("rn_CheckBundle", "当前Bundle没找到");
            return false;
        }
        // Offers whose version is equal to or older than the installed bundle's are rejected, just
        // as in needUpgrade.
        if (compareVersion(bundleInfo.getBundleVersion(), currentBundleInfo.getBundleVersion()) <= 0) {
            JsErrorReporter.rnLogger.logSmell("rn_CheckBundle", "更新包是旧版");
            return false;
        }
        if (bundleInfo.isDev() != currentBundleInfo.isDev()) {
            JsErrorReporter.rnLogger.logSmell("rn_CheckBundle", "Bundle的Dev模式不相符");
            return false;
        }
        JsErrorReporter.rnLogger.logNormal("rn_CheckBundle");
        return true;
    }

    @SuppressWarnings({"EmptyCatchBlock", "checkstyle:MagicNumber"})
    private int compareVersion(String version, String otherVersion) {
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(otherVersion)) {
            try {
                String[] parts = version.split("\\.");
                String[] otherParts = otherVersion.split("\\.");
                int commonLength = Math.min(parts.length, otherParts.length);

                for (int index = 0; index < commonLength; ++index) {
                    // The first differing segment decides. "1.10" against "1.9" gives 10 - 9 = 1
                    // in the second segment, so the result is 1, unlike a string comparison.
                    int diff = Integer.parseInt(parts[index]) - Integer.parseInt(otherParts[index]);
                    if (diff != 0) {
                        return diff > 0 ? 1 : -1;
                    }
                }

                for (int i = commonLength; i < parts.length; i++) {
                    if (Integer.parseInt(parts[i]) > 0) {
                        return 1;
                    }
                }
                for (int i = commonLength; i < otherParts.length; i++) {
                    if (Integer.parseInt(otherParts[i]) > 0) {
                        return -1;
                    }
                }

            } catch (Exception ignored) {
            }

            return 0;
        } else {
            return 0;
        }
    }

    // Overwrites the installed info and hash, so the next loadBundle hashes and loads the update's
    // location. rn-base_version is unchanged, so a fallback still reports the asset version. info
    // must not be null.
    public void saveUpdateInfo(ReactBundleInfo info) {
        PreferenceUtils.getCommonPreferences().edit()
                .putString("rn-update_version", info.getBundleVersion())
                .putString("rn-installed_bundle_hash", info.getMD5())
                .putString("rn-installed_bundle_info", info.toJson())
                .apply();
    }

    // In debug mode every module is allowed. Otherwise a module is allowed only if it is in the
    // support_modules set parsed from bundle-config.android.json, and a missing info or missing
    // set gives false.
    public boolean isModuleSupported(String moduleName) {
        if (AppReactNativeHost.isDebugEnabled()) {
            return true;
        }
        if (getBundleInfo() == null) {
            return false;
        }else {
            HashSet<String> supportModules = getBundleInfo().getSupportModules();
            if (supportModules == null) {
                JsErrorReporter.rnLogger.logSmell("rn_initBundle","获取配置文件为没有内容","");
                return false;
            }
            return supportModules.contains(moduleName);
        }
    }
}
