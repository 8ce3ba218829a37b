/*
 * Detects slow messages on a Looper by acting as its log printer. The '>' line before dispatch
 * starts a timer and schedules periodic stack samples of the looper's thread on a shared handler.
 * The '<' line after dispatch cancels sampling and reports to the listener when the message ran at
 * least thresholdMillis and at least one sample exists. start and stop attach and detach the
 * printer through LooperLoggingManager, and the listener and handler come from the LaggyMonitor
 * singleton.
 */
package com.meituan.metrics.laggy;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.meituan.metrics.looper_logging.LooperLoggingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LooperMonitor implements Printer {

    protected final long thresholdMillis;

    protected final int sampleIntervalMillis;

    protected final Thread thread;

    protected final Handler handler;

    protected final LaggyListener listener;

    private volatile boolean monitoring = false;

    private long startTime = 0;

    private final List<StackTraceElement[]> stackSamples
            = Collections.synchronizedList(new ArrayList<StackTraceElement[]>());

    private final Runnable sampleTask = new Runnable() {

        public void run() {
            if (monitoring) {
                StackTraceElement[] stackTrace = thread.getStackTrace();
                if (stackTrace != null && stackTrace.length > 0) {
                    stackSamples.add(stackTrace);
                }

                // Checked again because println may clear monitoring on the looper thread while
                // the stack was being read, so no further sample is scheduled after the message
                // ends.
                if (monitoring) {
                    handler.postDelayed(this, sampleIntervalMillis);
                }
            }
        }

    };

    protected Looper looper;
    public String label;


    public LooperMonitor(long thresholdMillis, Looper looper, String label) {
        this.listener = LaggyMonitor.getInstance();
        this.handler = LaggyMonitor.getInstance().getHandler();

        this.thresholdMillis = thresholdMillis;
        // Sampling at half the threshold gives time for about two samples before a message reaches
        // it; for example, a 200 ms threshold samples every 100 ms.
        this.sampleIntervalMillis = (int) (thresholdMillis / 2);
        this.thread = looper.getThread();
        this.looper = looper;
        this.label = label;
    }


    // Looper 在分发消息前打印以 '>' 开头的日志，分发后打印以 '<' 开头的日志
    public void println(String message) {
        monitoring = message.charAt(0) == '>';
        if (monitoring) {
            onLoopStart();
        } else {
            onLoopEnd();
        }
    }

    protected void onLoopStart() {
        startTime = SystemClock.elapsedRealtime();
        stackSamples.clear();
        handler.postDelayed(sampleTask, sampleIntervalMillis);
    }

    protected void onLoopEnd() {
        handler.removeCallbacks(sampleTask);
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (duration >= thresholdMillis && !stackSamples.isEmpty()) {
            // A copy is passed so that the clear in the next onLoopStart cannot change the list
            // the listener received.
            listener.onLaggy(duration, label, new ArrayList<>(stackSamples));
        }
    }

    public void start() {
        LooperLoggingManager.getInstance().addPrinter(looper, this);
    }

    public void stop() {
        LooperLoggingManager.getInstance().removePrinter(looper, this);
    }
}
