// Stand-in for the update SDK (uptodate): asks the update server for the newest release, downloads its package and opens the installer.
package com.meituan.android.uptodate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.Gson;
import com.meituan.android.uptodate.interfac.VersionInfoListener;
import com.meituan.android.uptodate.interfac.c;
import com.meituan.android.uptodate.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The update checker. The server is the service's own (system property {@code uptodate.server}
 * where the host names one); answers and download steps reach the listeners on the main thread.
 */
public final class a {
    private static final String TAG = "uptodate";
    private static a instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private boolean debug;
    private int installedVersionCode;
    private c downloadListener;
    private VersionInfo offered;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    /** Logs every answer when on. */
    public void a(boolean debug) {
        this.debug = debug;
    }

    /** The installed version: a downloaded package no newer than it is not installed. */
    public void a(int versionCode) {
        installedVersionCode = versionCode;
    }

    /**
     * Asks the server for the newest release of {@code module} on {@code channel} newer than
     * {@code versionCode}; {@code beta} is a flag of the real service the stand-in server ignores.
     */
    public void a(int versionCode, String channel, String module, long tenantNum, long cityId, boolean beta,
                  Map<String, String> params, VersionInfoListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("versionCode", String.valueOf(versionCode));
        query.put("channel", channel);
        query.put("module", module);
        query.put("tenantNum", String.valueOf(tenantNum));
        query.put("cityId", String.valueOf(cityId));
        query.putAll(params);
        worker.execute(() -> {
            VersionInfo info = null;
            try {
                HttpURLConnection connection = open("/uptodate/check", query);
                try (InputStream in = connection.getInputStream()) {
                    info = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), VersionInfo.class);
                }
                if (debug) {
                    Log.d(TAG, "check " + query + " -> " + new Gson().toJson(info));
                }
            } catch (Exception e) {
                Log.w(TAG, "update check failed", e);
            }
            VersionInfo answer = info;
            main.post(() -> listener.onVersionInfo(answer));
        });
    }

    public void a(c listener) {
        downloadListener = listener;
    }

    /** Downloads the offered release's package. */
    public void a(VersionInfo versionInfo, String brand) {
        offered = versionInfo;
        download();
    }

    /** Downloads the last offered release's package again. */
    public void a(boolean silent, String imei, boolean installAfterDownload) {
        download();
    }

    /** Opens the system installer on the downloaded package. */
    public void b(Context context) {
        File apk = packageFile();
        if (apk == null || !apk.exists() || offered.versionCode <= installedVersionCode) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".uptodate.files", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private File packageFile() {
        return offered == null ? null : new File(context.getCacheDir(), "uptodate/" + offered.versionCode + ".apk");
    }

    private void download() {
        VersionInfo version = offered;
        c listener = downloadListener;
        File apk = packageFile();
        if (apk == null || listener == null) {
            return;
        }
        if (apk.exists()) {
            listener.a(2, version);
            return;
        }
        listener.a(4, version);
        worker.execute(() -> {
            File part = new File(apk.getPath() + ".part");
            try {
                part.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(version.appurl).openConnection();
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long progress = done;
                        main.post(() -> {
                            if (listener.a()) {
                                listener.a(progress, total);
                            }
                        });
                    }
                }
                if (part.renameTo(apk)) {
                    main.post(() -> listener.a(5, version));
                }
            } catch (Exception e) {
                part.delete();
                Log.w(TAG, "download failed", e);
            }
        });
    }

    private static HttpURLConnection open(String path, Map<String, String> query) throws Exception {
        StringBuilder url = new StringBuilder(System.getProperty("uptodate.server", "https://uptodate.vendor.example"))
                .append(path).append('?');
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        }
        return (HttpURLConnection) new URL(url.toString()).openConnection();
    }
}
