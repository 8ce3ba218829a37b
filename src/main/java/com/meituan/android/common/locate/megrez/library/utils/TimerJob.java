package com.meituan.android.common.locate.megrez.library.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task again and again at a fixed interval on the main thread, from start until stop.
 */
public class TimerJob {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private Runnable runnable;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The next run is posted only after this one returns, so a run that throws ends the
            // repetition.
            runnable.run();
            handler.postDelayed(this, interval);
        }
    };

    /**
     * @param interval milliseconds between two runs
     */
    public TimerJob setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public TimerJob setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public void start() {
        // Removing first keeps a second start from running two chains at once.
        handler.removeCallbacks(tick);
        // The first run comes one interval after start, not at once.
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
