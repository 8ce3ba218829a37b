package com.meituan.metrics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.metrics.config.MetricsConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app and device facts attached to metrics records.
 */
public class Environment {

    private final String appVersion;

    private final String channel;

    private final String os;

    /**
     * Concurrent map: extras may be added on one thread while a crash log line reads them on
     * another. It rejects null keys and values, hence the check in addExtra.
     */
    private final Map<String, String> extras = new ConcurrentHashMap<>();

    /**
     * When the config gives no app version, the package's version name is used.
     */
    public Environment(Context context, MetricsConfig config) {
        String version = config.getAppVersion();
        // Null and "" both fall back to the package's version name.
        if (TextUtils.isEmpty(version)) {
            try {
                // If this lookup throws, the version stays as the config gave it, possibly null or
                // empty.
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }
        }
        appVersion = version;
        channel = config.getChannel();
        // For example "Android 13".
        os = "Android " + Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getOs() {
        return os;
    }

    /**
     * Adds a fact of the app (e.g. the loaded bundle's version) that later records carry; a
     * null key or value is left out.
     */
    public void addExtra(String key, String value) {
        if (key != null && value != null) {
            extras.put(key, value);
        }
    }

    public Map<String, String> getExtras() {
        // The live map, not a copy: extras added later show through.
        return extras;
    }
}
