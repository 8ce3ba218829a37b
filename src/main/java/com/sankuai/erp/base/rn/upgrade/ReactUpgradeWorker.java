/*
 * Checks a server for a newer React Native bundle and installs it for the next start. checkUpdate
 * throttles calls with a stored timestamp and a ten-minute gap (skipped in debug mode), then
 * schedules UpdateCheckAction on an RxJava io worker, which runs BundleUpgrader.startUpdate
 * through checkThenUnsubscribe. startUpdate sends the current bundle name and version; a newer
 * "retailadm" entry leads to downloadBundle and then installBundle, which verifies the MD5, unzips
 * into rn/download, finds and validates the bundle, copies it to rn/update/<version>, saves it
 * through ReactBundleManager and passes the update root through StaleBundleFilter for cleanup.
 * Each BundleUpgrader's updating flag is set before the request is built and cleared on the logged
 * failure paths and at the end of installBundle.
 */
package com.sankuai.erp.base.rn.upgrade;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.android.time.c;
import com.meituan.robust.common.MD5;
import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.core.bean.ReactBundleInfo;
import com.sankuai.erp.base.rn.upgrade.bean.ReactCheckUpdateRequest;
import com.sankuai.erp.base.rn.upgrade.bean.ReactCheckUpdateResponse;
import com.sankuai.erp.base.rn.utils.FileUtils2;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.rn.utils.ZipExtractor;
import com.sankuai.erp.base.service.common.BaseConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.NumberUtils;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class ReactUpgradeWorker {
    /**
     * create() builds the worker with the private constructor whenever sInstance asks for one;
     * getInstance returns sInstance.get().
     */
    private static final SingletonHolder<ReactUpgradeWorker> sInstance = new SingletonHolder<ReactUpgradeWorker>() {
        @Override
        public ReactUpgradeWorker create() {
            return new ReactUpgradeWorker();
        }
    };

    public static ReactUpgradeWorker getInstance() {
        return sInstance.get();
    }

    /**
     * A UUID's 36-character text minus its four dashes leaves 32 hex digits, which name the
     * downloaded zip so each pass writes a fresh file name.
     */
    private static String generateRandomId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Set just before the delayed check is scheduled, so later checkUpdate calls on this instance
     * return at once; volatile so a write on one thread is seen by calls on others.
     */
    private volatile boolean checking;

    private ReactUpgradeWorker() {
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        if (checking) {
            return;
        }

        //小于10分钟不检查更新。
        final long lastCheckTime = PreferenceUtils.getCommonPreferences().getLong("rn-last_check_update_time", 0);
        final long now = c.a();
        // The saved time defaults to 0 when none is stored. The gap is 10 * 60 * 1000 = 600,000,
        // so with a stored time of 1,000,000 calls return early until now reaches 1,600,000; debug
        // mode skips this gate.
        if (!DebugSettings.isDebug() && now - lastCheckTime < 10 * 60 * 1000) {
            return;
        }

        // Marked before scheduling so a second call arriving during the delay is turned away by
        // the first check.
        checking = true;

        final BundleUpgrader bundleUpgrader = new BundleUpgrader();
        // Debug mode waits 5 seconds before checking, otherwise 15; UpdateCheckAction unsubscribes
        // this worker once the check has started.
        final int delay = DebugSettings.isDebug() ? 5 : 15;
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new UpdateCheckAction(bundleUpgrader, worker), delay, TimeUnit.SECONDS);
    }

    /**
     * Runs one check, download and install pass; checkUpdate makes a fresh instance each time, so
     * updating only guards re-entry on that instance.
     */
    static class BundleUpgrader {
        private volatile boolean updating;
        private IReactCheckUpdate updateApi;

        public BundleUpgrader() {
            updating = false;
            updateApi = UpdateApiProvider.getInstance().getApi();
        }

        /**
         * 向服务器检查是否需要更新Bundle
         */
        public void startUpdate() {
            if (updating) {
                return;
            }

            // Returns before updating is set when offline, so there is nothing to release.
            if (!NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
                // 无网直接Return
                return;
            }

            updating = true;

            // The request needs the installed bundle's name and version; without them the pass
            // ends before any network call and updating is released.
            ReactBundleInfo oldBundleInfo = ReactBundleManager.getInstance().getBundleInfo();
            if (oldBundleInfo == null) {
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "当前Bundle版本读取失败");
                updating = false;
                return;
            }

            List<ReactCheckUpdateRequest.BundleInfo> bundleInfoList = new ArrayList<>();
            bundleInfoList.add(new ReactCheckUpdateRequest.BundleInfo(
                    oldBundleInfo.getBundleName(),
                    oldBundleInfo.getBundleVersion()));

            // The part key goes through NumberUtils.parseLongOrDefault with a default of 0L and is
            // then sent as a decimal string via String.valueOf.
            long partKey = NumberUtils.parseLongOrDefault(AccountManager2.getInstance().getPartKey(), 0L);
            ReactCheckUpdateRequest checkUpdateRequest = new ReactCheckUpdateRequest(
                    "Android",
                    BaseConfig.projectName,
                    BaseConfig.versionCode,
                    BaseConfig.environment,
                    String.valueOf(partKey),
                    bundleInfoList);

            // onNext hands each response to handleResponse; only onCompleted records the check
            // time, so a request that ends in onError leaves the old timestamp in place.
            Observer<ReactCheckUpdateResponse> responseCallback = new Observer<ReactCheckUpdateResponse>() {
                @Override
                public void onNext(ReactCheckUpdateResponse response) {
                    handleResponse(response);
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "检查更新失败",
                            "onError", throwable);
                    updating = false;
                }

                @Override
                public void onCompleted() {
                    PreferenceUtils.getCommonPreferences().edit()
                            .putLong("rn-last_check_update_time", c.a())
                            .apply();
                }

                // Checks in order: a non-zero code, then a missing or empty bundle list, then a
                // scan for the entry named "retailadm"; only the first such entry is used, and a
                // download starts only if ReactBundleManager.needUpgrade accepts its version.
                public void handleResponse(ReactCheckUpdateResponse response) {
                    if (response.code != 0) {
                        JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle",
                                "EVA没有返回对应的Bundle", String.valueOf(response.code));
                        updating = false;
                        return;
                    }

                    if (response.body == null || response.body.bundles == null || response.body.bundles.isEmpty()) {
                        JsErrorReporter.rnLogger.logNormal("rn_UpgradeBundle", "EVA没有发布更新");
                        updating = false;
                        return;
                    }

                    for (ReactCheckUpdateResponse.Body.Bundle bundle : response.body.bundles) {
                        if (TextUtils.equals(bundle.bundleName, "retailadm")) {
                            if (ReactBundleManager.getInstance().needUpgrade(bundle.version)) {
                                downloadBundle(bundle.url, bundle.md5);
                            }
                            // The pass ends at the first "retailadm" entry; later entries with
                            // that name are never looked at.
                            return;
                        }
                    }

                    // Reached only when a non-empty list has no entry named "retailadm".
                    JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "EVA没有返回对应的Bundle");
                    updating = false;
                }
            };

            Observable<ReactCheckUpdateResponse> checkUpdateResponse = updateApi.checkUpdate(checkUpdateRequest);
            checkUpdateResponse.subscribe(responseCallback);
        }

        private void downloadBundle(final String url, final String md5) {
            // Both values are needed because installBundle verifies the zip against md5; checking
            // here rejects the response before any disk work.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "EVA返回参数错误");
                updating = false;
                return;
            }

            File downloadDir = FileUtils2.getSubDirectory(AppUtils.getApplication(), "rn/download");
            // recreateDir runs on rn/download before each download, and the zip is written into it
            // under a random name.
            FileUtils2.recreateDir(downloadDir);
            final File zipFile = new File(downloadDir, generateRandomId() + ".zip");

            BundleDownloader bundleDownloader = new BundleDownloader();
            // On success installBundle runs with the same url, md5 and file; progress is only
            // logged; on failure the pass ends and updating is released.
            bundleDownloader.download(url, zipFile, new DownloadCallback() {
                @Override
                public void onSuccess() {
                    Log.d("ReactUpgradeWorker", "download success. URL = " + url);
                    installBundle(url, md5, zipFile);
                }

                @Override
                public void onProgress(String cmd, Integer done, Integer total) {
                    Log.d("ReactUpgradeWorker", "download onProgress. done = " + done + "/" + total);
                }

                @Override
                public void onFailure(Exception err) {
                    Log.d("ReactUpgradeWorker", "download failed. URL:" + url);
                    JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "下载失败", "", err);
                    updating = false;
                }
            });
        }

        private void installBundle(final String url, String reportedMD5, File zipFile) {
            final Application app = AppUtils.getApplication();

            // Extraction goes into the download directory itself, next to the zip, so extractDir
            // is both the unzip target and what later steps read and copy.
            File extractDir = zipFile.getParentFile();
            // 第一步验证文件完整性
            String realMD5;
            try {
                realMD5 = MD5.getHashString(zipFile);
            } catch (IOException e) {
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "HASH计算失败", url, e);
                updating = false;
                return;
            }
            // TextUtils.equals compares exactly, including letter case, so the server md5 must
            // match MD5.getHashString's output character for character.
            if (!TextUtils.equals(realMD5, reportedMD5)) {
                Log.d("ReactUpgradeWorker", "downloaded file md5 verified error URL: " + url);
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "HASH校验失败", url);
                updating = false;
                return;
            }

            // 第二步：解压缩
            if (!ZipExtractor.unzip(zipFile, extractDir)) {
                Log.d("ReactUpgradeWorker", "downloaded file md5 unzip failed error URL: " + url);
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "解压文件失败", url);
                // recreateDir is called on the shared download directory, which holds the zip and
                // any partly extracted files, before the pass ends.
                FileUtils2.recreateDir(extractDir);
                updating = false;
                return;
            } else {
                // 如果解压成功，删除下载的zip包
                zipFile.delete();
            }

            // 第三步：寻找trunk包
            File bundleFile = findBundleFile(extractDir);
            // The zip was deleted after unzipping, so findBundleFile sees only extracted entries;
            // File.listFiles is not recursive, so only the top level of extractDir is searched.
            if (bundleFile == null) {
                Log.d("ReactUpgradeWorker", "downloaded file md5 unzip failed error URL: " + url);
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "解压文件没有Bundle", url);
                updating = false;
                return;
            }

            // 第四步：验证Bundle信息完整性
            ReactBundleInfo bundleInfo = ReactBundleManager.getInstance().parseBundleInfo(extractDir);
            // parseBundleInfo reads the whole extracted directory, and checkBundle must accept the
            // result before anything is copied into rn/update.
            if (bundleInfo == null || !ReactBundleManager.getInstance().checkBundle(bundleInfo)) {
                Log.d("ReactUpgradeWorker", "downloaded bundleInfo error URL: " + url);
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "Bundle检查失败", url);
                updating = false;
                return;
            }

            Log.d("ReactUpgradeWorker", "checkBundle pass through");

            // 第五步安装trunk包及相关文件到专门目录，以便下次启动
            File updateDir = FileUtils2.getSubDirectory(app, "rn/update");
            // Each version installs into rn/update/<bundleVersion>, e.g. version 2.3.0 goes to
            // rn/update/2.3.0; deleteFile runs on that directory before copyDirectory fills it.
            File bundleDir = new File(updateDir, bundleInfo.getBundleVersion());

            try {
                FileUtils2.deleteFile(bundleDir);
                FileUtils2.copyDirectory(extractDir, bundleDir);
                // The saved location points at the copied bundle file inside bundleDir, not at
                // extractDir, since deleteFile is called on extractDir during cleanup.
                bundleInfo.setBundleLocation(new File(bundleDir, bundleFile.getName()).getPath());

                // Reached only after the copy succeeds; an IOException from copying skips saving
                // and the debug toast, is logged, and the method still goes on to cleanup.
                ReactBundleManager.getInstance().saveUpdateInfo(bundleInfo);
                JsErrorReporter.rnLogger.logNormal("rn_UpgradeBundle", "更新成功");

                if (DebugSettings.isDebug()) {
                    UiUtils.showShortToast("Bundle版本已升级到:" + bundleInfo.getBundleVersion() + " 重启后生效");
                }
            } catch (IOException e) {
                Log.d("ReactUpgradeWorker", "install Bundle cause error " + e.getMessage());
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "Bundle安装失败", url);
            }

            // 第六步：删掉以前的Bundle。
            ReactBundleInfo currentBundleInfo = ReactBundleManager.getInstance().getBundleInfo();
            File currentBundleDir = null;
            // The in-use bundle's directory is the parent of its saved location; with no bundle
            // info it stays null and only the new version directory is kept.
            if (currentBundleInfo != null) {
                currentBundleDir = new File(currentBundleInfo.getBundleLocation()).getParentFile();
            }

            try {
                // StaleBundleFilter marks bundleDir and currentBundleDir as kept while
                // clearDirectoryFiltered runs over rn/update, bundleDir's parent.
                StaleBundleFilter staleBundleFilter = new StaleBundleFilter(bundleDir, currentBundleDir);
                FileUtils2.clearDirectoryFiltered(bundleDir.getParentFile(), staleBundleFilter);
                FileUtils2.deleteFile(extractDir);
            } catch (Exception e) {
                // 删除旧Bundle失败，只记录日志
                JsErrorReporter.rnLogger.logSmell("rn_UpgradeBundle", "清除垃圾数据失败", url);
            } finally {
                // Runs after cleanup whether it succeeded or threw, ending the pass.
                updating = false;
            }
        }

        // ========以下是辅助方法。
        private static final Pattern bundleNamePattern = Pattern.compile("^([a-zA-Z_]+)(\\.dev)?\\.android\\.bundle$");

        /**
         * Names must be letters or underscores, an optional ".dev", then ".android.bundle":
         * "retailadm.android.bundle" and "retail_adm.dev.android.bundle" match, while
         * "retail2.android.bundle" (digit) does not; a null file or empty name returns false.
         */
        public static final boolean isBundleFile(File file) {
            if (file == null || TextUtils.isEmpty(file.getName())) {
                return false;
            }

            Matcher matcher = bundleNamePattern.matcher(file.getName());
            return matcher.matches();
        }

        private File findBundleFile(File file) {
            // listFiles returns null when the path is not a readable directory, handled below;
            // with several matches the first in listFiles order is taken, an order File does not
            // specify.
            File[] files = file.listFiles(BundleFileFilter.bundleFilter);

            if (files == null || files.length == 0) {
                return null;
            }

            return files[0];
        }

        /**
         * Example: with bundleDir rn/update/2.3.0 and currentBundleDir rn/update/2.2.0,
         * rn/update/2.1.0 returns false while the other two paths return true; a null file also
         * returns true.
         */
        public static final boolean isKeptBundleFile(File bundleDir, File currentBundleDir, File checkingFile) {
            if (checkingFile == null) {
                return true;
            }

            if (TextUtils.equals(checkingFile.getPath(), bundleDir.getPath())) {
                return true;
            }

            if (currentBundleDir != null && TextUtils.equals(checkingFile.getPath(), currentBundleDir.getPath())) {
                return true;
            }

            return false;
        }
    }

    /**
     * Starts the update check on the worker's io thread, then unsubscribes that worker once
     * startUpdate returns, releasing the one-shot worker.
     */
    public static final void checkThenUnsubscribe(ReactUpgradeWorker.BundleUpgrader bundleUpgrader, Scheduler.Worker worker) {
        bundleUpgrader.startUpdate();
        worker.unsubscribe();
    }
}
