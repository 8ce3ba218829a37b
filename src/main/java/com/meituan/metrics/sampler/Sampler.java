package com.meituan.metrics.sampler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import com.meituan.metrics.config.MetricsRemoteConfig;
import com.meituan.metrics.util.MetricsLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Measures the frame rate of the main thread between start(tag) and stop(tag). Frames are counted
 * with Choreographer while at least one tag is open; stop logs the tag's frame count, duration
 * and frames per second. The calls may come from any thread; the work runs on the main thread.
 */
public class Sampler {
    private static volatile Sampler instance;

    /**
     * All work is posted to the main looper, so sessions, frames and counting are touched on one
     * thread and need no lock.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Per open tag: the start time and the frame count at start. Touched on the main thread only. */
    private final Map<String, long[]> sessions = new HashMap<>();

    /**
     * Frames counted since the first start; a tag's count is this value at stop minus its value at
     * start.
     */
    private long frames;

    /**
     * True while a frame callback is posted; keeps a second start from posting another, which
     * would count each frame twice.
     */
    private boolean counting;

    /**
     * volatile because init may run on another thread than start.
     */
    private volatile boolean enabled = true;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            frames++;
            // Stops re-posting once no tag is open; the next start posts again.
            if (sessions.isEmpty()) {
                counting = false;
            } else {
                // getInstance is per thread; this runs on the main thread, so frames of the main
                // thread are counted.
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    public static Sampler getInstance() {
        if (instance == null) {
            synchronized (Sampler.class) {
                if (instance == null) {
                    instance = new Sampler();
                }
            }
        }
        return instance;
    }

    private Sampler() {
    }

    /**
     * Decides once whether this process measures: samplingRate is the percentage (0-100) of
     * processes that do. The remote config holds no sampler setting. Before init every process
     * measures.
     */
    public void init(MetricsRemoteConfig remoteConfig, int samplingRate) {
        // nextInt(100) gives 0-99: a rate of 30 measures in about 30% of processes, 0 in none, 100
        // or more in all.
        enabled = new Random().nextInt(100) < samplingRate;
    }

    /**
     * Opens the tag; opening an open tag again restarts its measurement.
     */
    public void start(final String tag) {
        // Only start checks enabled; a stop of a tag that was never opened finds no session and
        // does nothing.
        if (!enabled || tag == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // {start time in ms, frame count at start}.
                sessions.put(tag, new long[]{SystemClock.elapsedRealtime(), frames});
                if (!counting) {
                    counting = true;
                    Choreographer.getInstance().postFrameCallback(frameCallback);
                }
            }
        });
    }

    /**
     * Closes the tag and logs its result; a tag that is not open is ignored.
     */
    public void stop(final String tag) {
        if (tag == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                long[] session = sessions.remove(tag);
                if (session == null) {
                    return;
                }
                // For example, 45 frames in 750 ms give 45 * 1000 / 750 = 60.0 fps.
                long duration = SystemClock.elapsedRealtime() - session[0];
                long count = frames - session[1];
                // A zero duration gives 0 rather than dividing by zero.
                float fps = duration > 0 ? count * 1000f / duration : 0f;
                MetricsLog.i("Sampler", tag + ": " + count + " frames in " + duration + " ms, fps=" + fps);
            }
        });
    }
}
