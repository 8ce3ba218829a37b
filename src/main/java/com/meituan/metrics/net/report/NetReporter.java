package com.meituan.metrics.net.report;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.cache.db.CrashDao;
import com.meituan.metrics.crash.CrashInfo;
import com.meituan.metrics.util.MetricsLog;

import java.util.List;

/**
 * Reports the crash records cached in the database. This app has no metrics server, so each
 * record is written to the log and then removed from the cache.
 */
public class NetReporter {
    /**
     * volatile so that double-checked locking never hands out a partly built instance.
     */
    private static volatile NetReporter instance;

    public static NetReporter getInstance() {
        if (instance == null) {
            synchronized (NetReporter.class) {
                if (instance == null) {
                    instance = new NetReporter();
                }
            }
        }
        return instance;
    }

    private NetReporter() {
    }

    /**
     * Reports at most the configured maximum of crash records, newest first. Call it after the
     * cache database has been initialized.
     */
    public void report() {
        // The limit comes from MetricsConfig.getMaxCrashCount, 50 by default; records beyond it
        // stay cached for a later call.
        List<CrashInfo> crashes = CrashDao.queryLatestCrashes(Metrics.getInstance().getConfig().getMaxCrashCount());
        for (CrashInfo crash : crashes) {
            // Logged first and deleted after, so a record is removed only once it has been
            // reported.
            MetricsLog.i("NetReporter", "crash " + crash.getGuid() + " [" + crash.getOption() + "] version="
                    + crash.getVersion() + " ts=" + crash.getTimestamp() + "\n" + crash.getLog());
            // One guid per call: the delete binds a single argument.
            CrashDao.deleteCrashes(new String[]{crash.getGuid()});
        }
    }
}
