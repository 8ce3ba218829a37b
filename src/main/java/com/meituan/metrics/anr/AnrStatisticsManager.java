/*
 * Starts ANR detection at most once per process as seen by the flag: start hands the detector's
 * init and start to the shared task executor and returns at once.
 */
package com.meituan.metrics.anr;

import android.content.Context;

import com.meituan.metrics.util.MetricsLog;
import com.meituan.metrics.util.thread.Task;
import com.meituan.metrics.util.thread.TaskExecutor;

public class AnrStatisticsManager {
    private static volatile AnrStatisticsManager instance;

    public static AnrStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (AnrStatisticsManager.class) {
                if (instance == null) {
                    instance = new AnrStatisticsManager();
                }
            }
        }
        return instance;
    }

    private AnrDetector anrDetector;
    /**
     * Volatile, so a value set on the executor thread is seen by later start calls; it becomes
     * true only after the detector has been started.
     */
    private volatile boolean started;

    private AnrStatisticsManager() {
        anrDetector = new AnrDetector();
    }

    public void start(final Context context) {
        if (started) {
            return;
        }

        MetricsLog.i("AnrStatisticsManager start");

        // The context is captured here and used on the executor thread for the detector's init.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void run() {
                if (anrDetector != null) {
                    anrDetector.init(context);
                    anrDetector.start();
                    started = true;
                }
            }
        });
    }
}
