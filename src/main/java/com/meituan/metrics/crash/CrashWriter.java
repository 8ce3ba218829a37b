package com.meituan.metrics.crash;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.metrics.Environment;
import com.meituan.metrics.cache.MetricsCacheManager;
import com.meituan.metrics.cache.db.CrashDao;
import com.meituan.metrics.util.MetricsLog;

import java.util.UUID;

/**
 * Logs crashes and stores them as records in the cache database, where NetReporter picks them up.
 */
public class CrashWriter {

    private final Context context;

    public CrashWriter(Context context) {
        this.context = context;
    }

    /**
     * Makes sure the cache database is open.
     */
    public void init() {
        // The cache manager opens the database only on its first call, so calling init again does
        // nothing more.
        MetricsCacheManager.getInstance().init(context);
    }

    /**
     * @param log          the crash's stack trace
     * @param environment  supplies version, channel and OS of the record; may be null
     * @param option       the tag the crash was reported with; an empty one keeps the default
     * @param isMainThread whether the crash happened on the main thread, for the log line
     * @param store        whether the record is stored in the cache database as well as logged
     */
    public void write(String log, Environment environment, String option, boolean isMainThread, boolean store) {
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.setLog(log);
        // A fresh random guid per record; NetReporter later deletes the record by it.
        crashInfo.setGuid(UUID.randomUUID().toString());
        // A null or empty tag keeps CrashInfo's default "".
        if (!TextUtils.isEmpty(option)) {
            crashInfo.setOption(option);
        }
        // Wall-clock time, so it stays comparable across process restarts.
        crashInfo.setTimestamp(System.currentTimeMillis());
        // Without an environment, version, channel and OS stay null in the record.
        if (environment != null) {
            crashInfo.setVersion(environment.getAppVersion());
            crashInfo.setChannel(environment.getChannel());
            crashInfo.setOs(environment.getOs());
        }
        // The extras go only into this log line, never into the stored record.
        MetricsLog.w("CrashWriter", "crash [" + crashInfo.getOption() + "] on "
                + (isMainThread ? "main" : "background") + " thread"
                + (environment != null ? " " + environment.getExtras() : "") + "\n" + log);
        // The crash is logged whether or not it is stored.
        if (store) {
            CrashDao.insertCrash(crashInfo);
        }
    }
}
