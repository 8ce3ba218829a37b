/*
 * Process-wide singleton that passes submitted Runnables to one ExecutorService obtained once, at
 * class load, under the tag "Statistics-WriteData"; commit is synchronized and drops the work if
 * that executor is null.
 */
package com.meituan.android.common.statistics;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class StatisticsHandler {

    public static final String THREAD_TAG = "Statistics-";

    private static final StatisticsHandler INSTANCE = new StatisticsHandler();
    private final ExecutorService mThreadExecutor;

    private StatisticsHandler() {
        mThreadExecutor = Jarvis.a(THREAD_TAG + "WriteData");
    }

    public static StatisticsHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void commit(Runnable runnable) {
        if (mThreadExecutor != null) {
            mThreadExecutor.execute(runnable);
        }
    }
}
