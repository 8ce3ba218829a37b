package com.meituan.metrics.laggy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.metrics.util.MetricsLog;

import java.util.List;

/**
 * Watches the main looper for messages that run too long and logs each stall. The stacks of the
 * main thread are sampled on a background thread of its own, whose handler getHandler returns.
 */
public class LaggyMonitor implements LaggyListener {
    private static volatile LaggyMonitor instance;

    private Handler handler;

    private LooperMonitor looperMonitor;

    /**
     * Written in start and read in onLaggy, both under this object's lock.
     */
    private volatile int maxReportCallstackTimes;

    /**
     * Counts stalls logged with a stack over the whole process life; it is never reset.
     */
    private int reportedCallstacks;

    public static LaggyMonitor getInstance() {
        if (instance == null) {
            synchronized (LaggyMonitor.class) {
                if (instance == null) {
                    instance = new LaggyMonitor();
                }
            }
        }
        return instance;
    }

    private LaggyMonitor() {
    }

    /**
     * Starts watching the main looper; only the first call acts.
     *
     * @param threshold                a message running at least this many milliseconds is a stall
     * @param maxReportCallstackTimes  how many stalls are logged with a call stack; later ones
     *                                 are logged with their duration only
     */
    public synchronized void start(int threshold, int maxReportCallstackTimes) {
        // Later calls, even with other values, keep the first threshold and limit.
        if (looperMonitor != null) {
            return;
        }
        // Set before the looper monitor starts, so the first stall already sees the limit.
        this.maxReportCallstackTimes = maxReportCallstackTimes;
        looperMonitor = new LooperMonitor(threshold, Looper.getMainLooper(), "main");
        looperMonitor.start();
    }

    /**
     * The handler of the sampling thread, created on first use.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            // The thread runs for the rest of the process; the lock on this method ensures only
            // one is created.
            HandlerThread thread = new HandlerThread("metrics-laggy");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Logs the stall; the first stack sample shows where the thread was when the stall began.
     */
    @Override
    public void onLaggy(long duration, String label, List<StackTraceElement[]> stacks) {
        StringBuilder sb = new StringBuilder();
        // For example "main blocked for 512 ms".
        sb.append(label).append(" blocked for ").append(duration).append(" ms");
        // The lock keeps two concurrent stalls from both taking the last allowed stack report.
        synchronized (this) {
            // With a limit of 3, the first three stalls that carry samples get a stack; a stall
            // without samples uses up none.
            if (reportedCallstacks < maxReportCallstackTimes && stacks != null && !stacks.isEmpty()) {
                reportedCallstacks++;
                // Only the first sample is printed; the rest are dropped.
                for (StackTraceElement element : stacks.get(0)) {
                    sb.append("\n\tat ").append(element);
                }
            }
        }
        // Logged outside the lock so the lock is held only briefly.
        MetricsLog.w("LaggyMonitor", sb.toString());
    }
}
