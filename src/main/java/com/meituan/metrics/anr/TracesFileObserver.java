package com.meituan.metrics.anr;

import android.os.FileObserver;

import com.meituan.metrics.util.MetricsLog;

/**
 * Forwards every event allowed by the mask to the AnrListener as a file name, whatever the event
 * kind.
 */
public class TracesFileObserver extends FileObserver {

    private AnrListener callback;

    TracesFileObserver(AnrListener listener, String path, int mask) {
        super(path, mask);
        this.callback = listener;
    }

    /**
     * Passes the name of the observed file to the listener.
     *
     * @param e    event mask
     * @param path name of the file the event refers to
     */
    @Override
    public void onEvent(int e, String path) {
        path = normalizePath(path);
        MetricsLog.d(getClass().getSimpleName(), "path:" + path);
        // Called on the FileObserver's own thread, not the main thread.
        callback.onTracesChanged(path);
    }

    // A missing name or "binderinfo" is reported as traces.txt.
    private String normalizePath(String path) {
        // The match is case-insensitive, so "BinderInfo" is treated like "binderinfo".
        if (path == null || "binderinfo".equals(path.toLowerCase())) {
            return "traces.txt";
        }

        return path;
    }
}
