package com.meituan.metrics.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Process;

import com.meituan.metrics.util.MetricsLog;

import java.util.List;

/**
 * Detects ANRs of this process: it watches the system's traces directory and, when a traces file
 * is written, asks ActivityManager whether this process is not responding, and logs it if so.
 */
public class AnrDetector implements AnrListener {

    private static final String TRACES_DIR = "/data/anr/";

    private Context context;

    private TracesFileObserver observer;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // CLOSE_WRITE fires once a writer closes a traces file, so its content is complete when
        // the listener is told.
        observer = new TracesFileObserver(this, TRACES_DIR, FileObserver.CLOSE_WRITE);
    }

    /**
     * Does nothing before init.
     */
    public void start() {
        if (observer != null) {
            observer.startWatching();
        }
    }

    @Override
    public void onTracesChanged(String path) {
        // Callbacks come only from the observer made in init, so context is set by then.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list is null when no process is in an error state.
        List<ActivityManager.ProcessErrorStateInfo> errors = am == null ? null : am.getProcessesInErrorState();
        if (errors == null) {
            return;
        }
        int pid = Process.myPid();
        for (ActivityManager.ProcessErrorStateInfo info : errors) {
            // Other processes' entries, and crashes of this process, are skipped.
            if (info.pid == pid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                MetricsLog.w("AnrDetector", "ANR (" + path + "): " + info.shortMsg + "\n" + info.longMsg);
            }
        }
    }
}
